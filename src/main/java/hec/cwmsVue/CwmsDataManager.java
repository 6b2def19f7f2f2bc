package hec.cwmsVue;

import hec.data.DeletionWindow;
import hec.data.cwmsRating.io.AbstractRatingContainerWrapper;
import hec.db.DataAccessFactory;
import hec.db.DbConnectionException;
import hec.db.DbException;
import hec.db.TimeSeriesDao;
import hec.dssgui.CombinedDataManager;
import hec.dssgui.DataReference;
import hec.io.TimeSeriesContainer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The data manager of an open time-series database, beside the local data file. Database
 * series have no file name; their names are time-series ids.
 */
public class CwmsDataManager extends CombinedDataManager
{
  private final DataAccessFactory _dataAccessFactory;
  private boolean _dbiAvailable = true;

  public CwmsDataManager(String localFile) throws DbConnectionException
  {
    super(localFile);
    _dataAccessFactory = new DataAccessFactory();
  }

  public String getDatabaseName()
  {
    return _dataAccessFactory.getDatabaseName();
  }

  /**
   * Stops database access: from now on only the local data file is used.
   */
  public void setDbiUnavailable()
  {
    _dbiAvailable = false;
    changed();
  }

  private TimeSeriesDao dao() throws DbException
  {
    if (!_dbiAvailable)
      throw new DbConnectionException("The database is not available");
    return _dataAccessFactory.getTimeSeriesDao();
  }

  /**
   * @return the database's series, while it is available, then the local data file's
   */
  public List<DataReference> getCatalog() throws IOException
  {
    List<DataReference> catalog = new ArrayList<DataReference>();
    if (_dbiAvailable) {
      try {
        for (String tsId : _dataAccessFactory.getCatalogDao().getTimeSeriesIds())
          catalog.add(new DataReference(null, tsId));
      }
      catch (DbException e) {
        throw new IOException(e.getMessage(), e);
      }
    }
    catalog.addAll(super.getCatalog());
    return catalog;
  }

  public TimeSeriesContainer read(DataReference reference) throws IOException
  {
    if (reference.getFilename() != null || !_dbiAvailable)
      return super.read(reference);
    try {
      return dao().retrieveTimeSeries(reference.getPathname());
    }
    catch (DbException e) {
      throw new IOException(e.getMessage(), e);
    }
  }

  /**
   * Stores a series without a file name in the database, others in their file.
   */
  public void write(TimeSeriesContainer tsc) throws IOException
  {
    if (tsc.fileName != null || !_dbiAvailable) {
      super.write(tsc);
      return;
    }
    try {
      dao().storeTimeSeries(tsc);
    }
    catch (DbException e) {
      throw new IOException(e.getMessage(), e);
    }
    changed();
  }

  /**
   * Deletes the values inside each database series' window (series of a local file are
   * left alone).
   * @return the number of values deleted
   */
  public int delete(Map<TimeSeriesContainer, DeletionWindow> windows)
  {
    int count = 0;
    for (Map.Entry<TimeSeriesContainer, DeletionWindow> entry : windows.entrySet()) {
      if (entry.getKey().fileName != null)
        continue;
      try {
        count += dao().deleteTimeSeriesValues(entry.getKey().fullName,
            entry.getValue().getStart(), entry.getValue().getEnd());
      }
      catch (DbException e) {
        System.out.println("Cannot delete values of " + entry.getKey().fullName + ": " + e.getMessage());
      }
    }
    changed();
    return count;
  }

  public void storeRating(AbstractRatingContainerWrapper rating) throws DbException
  {
    dao().storeRating(rating.getRatingId(), rating.getRatingText());
  }
}
