package hec.io;

/**
 * A time series: times in minutes from 31Dec1899 0000 (see HecTime), their values,
 * the interval in minutes (0 for irregular data), units and display precision.
 */
public class TimeSeriesContainer extends DataContainer
{
  public int[] times = new int[0];
  public double[] values = new double[0];
  /** Quality codes of the values, or null */
  public int[] quality;
  public int numberValues;
  public int startTime;
  public int endTime;
  public String timeZoneID;
  /** The time zone's offset from UTC, in milliseconds */
  public int timeZoneRawOffset;
  public int interval;
  public String units = "";
  /** Data type, such as INST-VAL or PER-AVER */
  public String type;
  /** Number of decimals to show, -1 when unknown */
  public int precision = -1;

  public TimeSeriesContainer()
  {
  }

  public void set(int[] newTimes, double[] newValues)
  {
    times = newTimes;
    values = newValues;
    numberValues = newTimes.length;
    startTime = numberValues > 0 ? newTimes[0] : 0;
    endTime = numberValues > 0 ? newTimes[numberValues - 1] : 0;
  }

  /**
   * @return the location and parameter: "B C" of a pathname /A/B/C/D/E/F/, "A.B" of a
   * time-series id A.B.C.D.E.F
   */
  public String getShortName()
  {
    hec.heclib.dss.DSSPathname name = new hec.heclib.dss.DSSPathname(fullName);
    return fullName.startsWith("/") ? name.bPart() + " " + name.cPart() : name.aPart() + "." + name.bPart();
  }
}
