package hec.cwms;

/**
 * The usual choices for the parameter (B), parameter type (C) and interval (D) parts of a
 * time-series id.
 */
public final class PartsLists
{
  private PartsLists()
  {
  }

  public static String[] getBParts()
  {
    return new String[] {"Flow", "Stage", "Elev", "Precip", "Stor", "Temp"};
  }

  public static String[] getCParts()
  {
    return new String[] {"Inst", "Ave", "Max", "Min", "Total"};
  }

  public static String[] getDEParts()
  {
    return new String[] {"15Minutes", "1Hour", "1Day"};
  }
}
