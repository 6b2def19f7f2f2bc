/*
 * Wraps one time series container for HecMath's unit conversion and builds regular series.
 * generateRegularIntervalTimeSeries parses both times with HecTime and turns the interval text
 * into minutes through intervalMinutes. It then fills evenly spaced times with one value and
 * returns the series wrapped. getData copies the arrays out so the caller's container does not
 * share them with this one. Conversions change the held container in place.
 */
package hec.hecmath;

import hec.data.Units;
import hec.heclib.util.HecTime;
import hec.io.DataContainer;
import hec.io.TimeSeriesContainer;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rma.util.RMAConst;

/**
 * Math on one time series.
 */
public class TimeSeriesMath extends HecMath
{
  /**
   * Digits, optional spaces, then letters: "15Minutes" gives 15 and "Minutes", while "1.5Hour" or
   * a leading sign does not match.
   */
  private static final Pattern INTERVAL = Pattern.compile("(\\d+)\\s*([A-Za-z]+)");

  private TimeSeriesContainer _container;

  public TimeSeriesMath()
  {
  }

  public TimeSeriesMath(TimeSeriesContainer container)
  {
    _container = container;
  }

  public void setData(DataContainer container) throws HecMathException
  {
    if (!(container instanceof TimeSeriesContainer))
      throw new HecMathException(container + " is not a time series");
    _container = (TimeSeriesContainer)container;
  }

  protected String[] getUnits() throws HecMathException
  {
    if (_container == null)
      throw new HecMathException("No time series");
    return new String[] {_container.units};
  }

  /**
   * Converts the values; missing values stay missing.
   */
  protected void convert(String[] units, String[] newUnits)
  {
    // Values equal to RMAConst.UNDEF_DOUBLE are skipped, so the missing marker is not scaled into
    // a number that looks real.
    for (int i = 0; i < _container.values.length; i++)
      if (_container.values[i] != RMAConst.UNDEF_DOUBLE)
        _container.values[i] = Units.convertUnits(_container.values[i], units[0], newUnits[0]);
    _container.units = newUnits[0];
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
    // Integer division drops a partial last step, and the + 1 keeps the start. From 0000 to 0100
    // at 15 minutes this gives 60/15 + 1 = 5 times, and up to 0110 it still gives 5, ending at
    // 0100. Equal start and end times give one value.
    int count = (endTime.value() - startTime.value()) / minutes + 1;
    int[] times = new int[count];
    double[] values = new double[count];
    for (int i = 0; i < count; i++) {
      times[i] = startTime.value() + i * minutes;
      values[i] = value;
    }
    TimeSeriesContainer container = new TimeSeriesContainer();
    container.set(times, values);
    // The interval field holds minutes, the same unit as the times.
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
      // Only the prefix is checked, so "Min", "Minutes", "hours" and "Days" are all accepted. A
      // zero count or an unknown unit falls through to the exception.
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
