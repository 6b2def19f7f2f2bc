package hec.db;

import hec.heclib.dss.HecDss;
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
}
