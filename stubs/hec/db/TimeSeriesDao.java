package hec.db;

import hec.data.tx.DataSetTx;
import hec.data.tx.DataSetTxException;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.QualityTx;
import hec.heclib.dss.HecDss;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import java.io.IOException;

/**
 * STAND-IN for the database's time-series access: retrieve, store and delete the values
 * of a series by time-series id, and store rating texts by rating id.
 */
public class TimeSeriesDao
{
  private static final String RATING_PREFIX = "rating:";

  private final HecDss _store;

  TimeSeriesDao(HecDss store)
  {
    _store = store;
  }

  /**
   * @return the series, or null when the database has none of that id
   */
  public TimeSeriesContainer retrieveTimeSeries(String tsId) throws DbException
  {
    try {
      return _store.get(tsId);
    }
    catch (IOException e) {
      throw new DbException(e.getMessage());
    }
  }

  /**
   * Stores the series under its fullName, replacing what was stored under it.
   */
  public void storeTimeSeries(TimeSeriesContainer tsc) throws DbException
  {
    try {
      _store.put(tsc);
    }
    catch (IOException e) {
      throw new DbException(e.getMessage());
    }
  }

  /**
   * @return the number of values deleted from start to end (minutes, both included)
   */
  public int deleteTimeSeriesValues(String tsId, int start, int end) throws DbException
  {
    try {
      return _store.delete(tsId, start, end);
    }
    catch (IOException e) {
      throw new DbException(e.getMessage());
    }
  }

  public void storeRating(String ratingId, String ratingText) throws DbException
  {
    try {
      _store.putText(RATING_PREFIX + ratingId, ratingText);
    }
    catch (IOException e) {
      throw new DbException(e.getMessage());
    }
  }

  /**
   * @return the template's series inside its time window (all of it where the window is 0),
   * with quality 0
   * @throws DbIoException when the database has no series of that id
   */
  public DataSetTx retrieveDataSetTx(DataSetTxTemplate template) throws DbIoException
  {
    TimeSeriesContainer tsc;
    try {
      tsc = _store.get(template.getDescriptionTx().toString());
    }
    catch (IOException e) {
      throw new DbIoException(e.getMessage());
    }
    if (tsc == null)
      throw new DbIoException("Data not found for " + template.getDescriptionTx());
    HecTime time = new HecTime();
    java.util.List<Integer> kept = new java.util.ArrayList<Integer>();
    for (int i = 0; i < tsc.numberValues; i++) {
      time.set(tsc.times[i]);
      long millis = time.getTimeInMillis(0);
      if ((template.getStartTime() == 0 || millis >= template.getStartTime()) && (template.getEndTime() == 0 || millis <= template.getEndTime()))
        kept.add(i);
    }
    long[] times = new long[kept.size()];
    double[] values = new double[kept.size()];
    for (int i = 0; i < times.length; i++) {
      time.set(tsc.times[kept.get(i)]);
      times[i] = time.getTimeInMillis(0);
      values[i] = tsc.values[kept.get(i)];
    }
    DataSetTx dataSet = new DataSetTx(template.getDescriptionTx(), tsc.units);
    try {
      dataSet.set(times, values, new QualityTx(times.length));
    }
    catch (DataSetTxException e) {
      throw new DbIoException(e.getMessage());
    }
    return dataSet;
  }

  /**
   * Stores the data set's values under its id, replacing the values at the same times.
   */
  public void storeDataSetTx(DataSetTx dataSet) throws DbIoException
  {
    try {
      String tsId = dataSet.getDescriptionTx().toString();
      TimeSeriesContainer old = _store.get(tsId);
      java.util.TreeMap<Integer, Double> values = new java.util.TreeMap<Integer, Double>();
      if (old != null)
        for (int i = 0; i < old.numberValues; i++)
          values.put(old.times[i], old.values[i]);
      int[] newTimes = dataSet.getIntTimes();
      for (int i = 0; i < newTimes.length; i++)
        values.put(newTimes[i], dataSet.getValues()[i]);
      TimeSeriesContainer tsc = new TimeSeriesContainer();
      tsc.fullName = tsId;
      tsc.units = String.valueOf(dataSet.getUnits());
      tsc.precision = old == null ? -1 : old.precision;
      tsc.set(values.keySet().stream().mapToInt(Integer::intValue).toArray(),
          values.values().stream().mapToDouble(Double::doubleValue).toArray());
      _store.put(tsc);
    }
    catch (IOException e) {
      throw new DbIoException(e.getMessage());
    }
  }
}
