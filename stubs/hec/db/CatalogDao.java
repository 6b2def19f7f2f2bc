package hec.db;

import hec.heclib.dss.HecDss;

import java.io.IOException;
import java.util.List;

/**
 * STAND-IN for the database catalog: the ids of the stored time series.
 */
public class CatalogDao
{
  private final HecDss _store;

  CatalogDao(HecDss store)
  {
    _store = store;
  }

  public List<String> getTimeSeriesIds() throws DbException
  {
    try {
      return _store.getCatalog();
    }
    catch (IOException e) {
      throw new DbException(e.getMessage());
    }
  }
}
