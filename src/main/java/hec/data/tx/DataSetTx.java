package hec.data.tx;

import hec.heclib.util.HecTime;

import java.io.Serializable;
import java.util.Arrays;

import rma.util.RMAConst;

/**
 * The values of a time series from the database: times in milliseconds, values, their quality
 * (or none) and units.
 */
public class DataSetTx implements Serializable
{
  static final long serialVersionUID = 1L;
  private final DescriptionTx _description;
  private String _units;
  private long[] _times = new long[0];
  private double[] _values = new double[0];
  private QualityTx _quality;

  public DataSetTx(DescriptionTx description, String units)
  {
    _description = description;
    _units = units;
  }

  /** A copy of the description and units, with no values */
  public DataSetTx(DataSetTx other)
  {
    this(other._description, other._units);
  }

  public DescriptionTx getDescriptionTx() { return _description; }
  public Object getUnits() { return _units; }
  public long[] getTimes() { return _times; }
  public double[] getValues() { return _values; }
  public QualityTx getQualityTx() { return _quality; }

  /** @return the times in minutes from 31Dec1899 0000 (see HecTime) */
  public int[] getIntTimes()
  {
    int[] minutes = new int[_times.length];
    for (int i = 0; i < minutes.length; i++)
      minutes[i] = HecTime.fromMillis(_times[i]);
    return minutes;
  }

  /**
   * @param quality the values' quality, or null
   */
  public void set(long[] times, double[] values, QualityTx quality) throws DataSetTxException
  {
    if (times.length != values.length || (quality != null && quality.getIntQuality().length < values.length))
      throw new DataSetTxException("Times, values and quality differ in length");
    _times = times;
    _values = values;
    _quality = quality;
  }

  /**
   * Drops the missing values at the end.
   */
  public void trimTail()
  {
    int count = _values.length;
    while (count > 0 && (_values[count - 1] == RMAConst.UNDEF_DOUBLE || Double.isNaN(_values[count - 1])))
      count--;
    _times = Arrays.copyOf(_times, count);
    _values = Arrays.copyOf(_values, count);
    if (_quality != null) {
      QualityTx trimmed = new QualityTx(count);
      for (int i = 0; i < count; i++)
        trimmed.setIntegerAt(_quality.getIntQuality()[i], i);
      _quality = trimmed;
    }
  }

  /**
   * Gives the values a quality of 0 each when they have none.
   */
  public void addEmptyQualityTx()
  {
    if (_quality == null)
      _quality = new QualityTx(_values.length);
  }
}
