package hec.db;

/**
 * STAND-IN for a database connection: the database file and the office the session works for
 * (the setting hec.db.office, "HEC" by default).
 */
public class DbConnection
{
  private final String _databaseName;

  DbConnection(String databaseName)
  {
    _databaseName = databaseName;
  }

  public String getDatabaseName()
  {
    return _databaseName;
  }

  public String getOfficeId()
  {
    return System.getProperty("hec.db.office", "HEC");
  }
}
