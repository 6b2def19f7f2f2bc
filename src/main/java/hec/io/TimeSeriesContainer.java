package hec.io;

/**
 * A time series: times in minutes from 31Dec1899 0000 (see HecTime), their values,
 * the interval in minutes (0 for irregular data), units and display precision.
 */
public class TimeSeriesContainer extends DataContainer
{
  public int[] times = new int[0];
  public double[] values = new double[0];
  public int numberValues;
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
  }
}
