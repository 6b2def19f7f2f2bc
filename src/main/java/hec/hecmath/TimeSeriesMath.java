package hec.hecmath;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Math on one time series.
 */
public class TimeSeriesMath
{
  private static final Pattern INTERVAL = Pattern.compile("(\\d+)\\s*([A-Za-z]+)");

  private final TimeSeriesContainer _container;

  public TimeSeriesMath(TimeSeriesContainer container)
  {
    _container = container;
  }

  /**
   * Makes a regular series from start to end ("ddMMMyyyy HHmm") at the interval, such as
   * "15Minutes", "1Hour" or "1Day", with every value set to <b>value</b>.
   */
  public static TimeSeriesMath generateRegularIntervalTimeSeries(String start, String end,
      String interval, double value) throws HecMathException
  {
    HecTime startTime = new HecTime();
    HecTime endTime = new HecTime();
    if (!startTime.set(start))
      throw new HecMathException("Invalid start time: " + start);
    if (!endTime.set(end))
      throw new HecMathException("Invalid end time: " + end);
    if (endTime.value() < startTime.value())
      throw new HecMathException("End time " + end + " is before start time " + start);
    int minutes = intervalMinutes(interval);
    int count = (endTime.value() - startTime.value()) / minutes + 1;
    int[] times = new int[count];
    double[] values = new double[count];
    for (int i = 0; i < count; i++) {
      times[i] = startTime.value() + i * minutes;
      values[i] = value;
    }
    TimeSeriesContainer container = new TimeSeriesContainer();
    container.set(times, values);
    container.interval = minutes;
    return new TimeSeriesMath(container);
  }

  /**
   * @return the minutes of an interval such as "15Minutes", "1HOUR", "1Day" or "1Week"
   */
  public static int intervalMinutes(String interval) throws HecMathException
  {
    Matcher m = INTERVAL.matcher(interval == null ? "" : interval.trim());
    if (m.matches()) {
      int count = Integer.parseInt(m.group(1));
      String unit = m.group(2).toLowerCase(Locale.US);
      int minutes = unit.startsWith("min") ? 1 : unit.startsWith("hour") ? 60
        : unit.startsWith("day") ? 1440 : unit.startsWith("week") ? 10080 : 0;
      if (count > 0 && minutes > 0)
        return count * minutes;
    }
    throw new HecMathException("Invalid interval: " + interval);
  }

  /**
   * Copies this series' times, values and interval into <b>container</b>.
   */
  public void getData(TimeSeriesContainer container)
  {
    container.set(_container.times.clone(), _container.values.clone());
    container.interval = _container.interval;
  }
}
