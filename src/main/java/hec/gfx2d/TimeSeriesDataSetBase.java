package hec.gfx2d;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * A time series as a plot's data: its values against time, named on the plot's Y axis.
 */
public class TimeSeriesDataSetBase
{
  private final TimeSeriesContainer _container;

  public TimeSeriesDataSetBase(TimeSeriesContainer container)
  {
    _container = container;
  }

  public String getName()
  {
    return _container.fullName;
  }

  /** @return the Y axis name: the units */
  public String getYAxisName()
  {
    return _container.units;
  }

  /** @return the values that are not missing, as a JFreeChart collection */
  public TimeSeriesCollection toCollection()
  {
    TimeSeries series = new TimeSeries(String.valueOf(getName()));
    HecTime time = new HecTime();
    for (int i = 0; i < _container.numberValues; i++)
      if (rma.util.RMAConst.isValidValue(_container.values[i])) {
        time.set(_container.times[i]);
        series.addOrUpdate(new Millisecond(new java.util.Date(time.getTimeInMillis(0)), java.util.TimeZone.getTimeZone("GMT"), java.util.Locale.US), _container.values[i]);
      }
    return new TimeSeriesCollection(series);
  }
}
