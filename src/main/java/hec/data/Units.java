package hec.data;

/**
 * Units a data set may be entered in, and their conversion between English and SI.
 */
public final class Units
{
  private static final String[] AVAILABLE = {
    "cfs", "cms", "kcfs", "ft", "m", "in", "mm", "ac-ft", "m3", "F", "C", "%", "unit"};
  /** English units, their SI units, and SI = English * factor + offset */
  private static final String[][] PAIRS = {{"ft", "m"}, {"in", "mm"}, {"cfs", "cms"}, {"ac-ft", "m3"},
    {"mi", "km"}, {"F", "C"}};
  private static final String[][] ALIASES = {{"feet", "ft"}, {"meters", "m"}, {"inches", "in"},
    {"millimeters", "mm"}, {"acre-feet", "ac-ft"}, {"deg F", "F"}, {"deg C", "C"}};
  private static final double[][] FACTORS = {{0.3048, 0}, {25.4, 0}, {0.028316846592, 0},
    {1233.48183754752, 0}, {1.609344, 0}, {5. / 9., -160. / 9.}};

  private Units()
  {
  }

  public static String[] getAvailableUnits()
  {
    return AVAILABLE.clone();
  }

  private static int pair(String units, int system)
  {
    for (int i = 0; i < PAIRS.length; i++)
      if (PAIRS[i][system].equals(units))
        return i;
    return -1;
  }

  /** @return the usual name of units written another way ("feet" gives "ft"), else the units */
  public static String getUnitsForAlias(String units)
  {
    for (String[] alias : ALIASES)
      if (alias[0].equalsIgnoreCase(units))
        return alias[1];
    return units;
  }

  /** @return 1 for English units, 2 for SI units, 0 when unknown */
  public static int getUnitSystemForUnits(String units)
  {
    return isEnglish(units) ? 1 : isMetric(units) ? 2 : 0;
  }

  public static boolean isEnglish(String units)
  {
    return pair(units, 0) >= 0;
  }

  public static boolean isMetric(String units)
  {
    return pair(units, 1) >= 0;
  }

  /**
   * @return the SI units for English <b>units</b>, the English units for SI ones, else null
   */
  public static String getOtherSystemUnits(String units)
  {
    int english = pair(units, 0);
    int metric = pair(units, 1);
    return english >= 0 ? PAIRS[english][1] : metric >= 0 ? PAIRS[metric][0] : null;
  }

  /**
   * Converts a value between an English unit and its SI unit.
   * @throws IllegalArgumentException for units that do not convert into each other
   */
  public static double convertUnits(double value, String from, String to)
  {
    if (from.equals(to))
      return value;
    int english = pair(from, 0);
    if (english >= 0 && PAIRS[english][1].equals(to))
      return value * FACTORS[english][0] + FACTORS[english][1];
    int metric = pair(from, 1);
    if (metric >= 0 && PAIRS[metric][0].equals(to))
      return (value - FACTORS[metric][1]) / FACTORS[metric][0];
    throw new IllegalArgumentException("Cannot convert " + from + " to " + to);
  }
}
