package hec.db;

import hec.heclib.dss.HecDss;

import java.io.IOException;

/**
 * STAND-IN for the time-series database's access factory. The database is one plain text
 * file, named by the system property hec.db.file (created when missing), that holds the
 * series keyed by time-series id in the data-file stand-in's format (HecDss).
 */
public class DataAccessFactory
{
  public static final String DB_FILE_PROPERTY = "hec.db.file";

  private final HecDss _store;

  /**
   * Connects to the database file that hec.db.file names.
   */
  public DataAccessFactory() throws DbConnectionException
  {
    String fileName = System.getProperty(DB_FILE_PROPERTY);
    if (fileName == null || fileName.isEmpty())
      throw new DbConnectionException("No database: the setting " + DB_FILE_PROPERTY + " is not set");
    try {
      _store = HecDss.open(fileName);
    }
    catch (IOException e) {
      throw new DbConnectionException("Cannot open database " + fileName + ": " + e.getMessage());
    }
  }

  public String getDatabaseName()
  {
    return _store.getFileName();
  }

  public DbConnection getDbConnection()
  {
    return new DbConnection(getDatabaseName());
  }

  public TimeSeriesDao getTimeSeriesDao() throws DbConnectionException
  {
    return new TimeSeriesDao(_store);
  }

  public CatalogDao getCatalogDao() throws DbException
  {
    return new CatalogDao(_store);
  }
}
