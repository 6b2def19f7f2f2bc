package hec.chart;

import rma.util.RMAConst;

/**
 * Counts values into bins from a low to a high bound, given either the number of bins or the
 * bin size. The bounds are the data's extremes unless set; -Float.MAX_VALUE means "the data's".
 * Missing values (-3.4028234663852886E38) are left out.
 */
public class Histogram
{
  private final double[] _values;
  private double _min;
  private double _max;
  private double _userMin = -Float.MAX_VALUE;
  private double _userMax = -Float.MAX_VALUE;
  private boolean _bySize;
  private int _numBins = 10;
  private double _binSize = 1.;
  private double _low;
  private int[] _counts = new int[0];

  public Histogram(double[] values)
  {
    int count = 0;
    for (double value : values)
      if (value != RMAConst.UNDEF_DOUBLE)
        count++;
    _values = new double[count];
    count = 0;
    _min = Double.MAX_VALUE;
    _max = -Double.MAX_VALUE;
    for (double value : values)
      if (value != RMAConst.UNDEF_DOUBLE) {
        _values[count++] = value;
        _min = Math.min(_min, value);
        _max = Math.max(_max, value);
      }
    compute();
  }

  /** @return the smallest data value */
  public double min()
  {
    return _min;
  }

  /** @return the largest data value */
  public double max()
  {
    return _max;
  }

  public double mean()
  {
    double sum = 0;
    for (double value : _values)
      sum += value;
    return sum / _values.length;
  }

  public void setMin(double min)
  {
    _userMin = min;
  }

  public void setMax(double max)
  {
    _userMax = max;
  }

  /** Bins by number from now on */
  public void setNumBins(int numBins)
  {
    _bySize = false;
    _numBins = Math.max(1, numBins);
  }

  /** Bins by size from now on */
  public void setBinSize(double binSize)
  {
    if (binSize > 0) {
      _bySize = true;
      _binSize = binSize;
    }
  }

  public int getNumBins()
  {
    return _numBins;
  }

  public double getBinSize()
  {
    return _binSize;
  }

  public double getLow()
  {
    return _low;
  }

  public int getCount(int bin)
  {
    return _counts[bin];
  }

  /**
   * Counts the values into the bins; values outside the bounds are not counted.
   */
  public void compute()
  {
    _low = _userMin == -Float.MAX_VALUE ? _min : _userMin;
    double high = _userMax == -Float.MAX_VALUE ? _max : _userMax;
    if (!(high > _low))
      high = _low + 1;
    if (_bySize)
      _numBins = Math.max(1, (int)Math.ceil((high - _low) / _binSize));
    else
      _binSize = (high - _low) / _numBins;
    _counts = new int[_numBins];
    for (double value : _values)
      if (value >= _low && value <= high)
        _counts[Math.min((int)((value - _low) / _binSize), _numBins - 1)]++;
  }

  /**
   * @return the summary statistics, one a line
   */
  public String toString()
  {
    double mean = mean();
    double squares = 0;
    for (double value : _values)
      squares += (value - mean) * (value - mean);
    return "Count: " + _values.length + "\nMinimum: " + _min + "\nMaximum: " + _max + "\nMean: " + mean
      + "\nStandard deviation: " + Math.sqrt(squares / Math.max(1, _values.length - 1))
      + "\nBins: " + _numBins + "\nBin size: " + _binSize;
  }
}
