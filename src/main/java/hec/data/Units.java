package hec.data;

/**
 * Units a data set may be entered in.
 */
public final class Units
{
  private static final String[] AVAILABLE = {
    "cfs", "cms", "kcfs", "ft", "m", "in", "mm", "ac-ft", "m3", "F", "C", "%", "unit"};

  private Units()
  {
  }

  public static String[] getAvailableUnits()
  {
    return AVAILABLE.clone();
  }
}
