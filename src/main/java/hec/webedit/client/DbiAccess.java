package hec.webedit.client;

import hec.db.DataAccessFactory;
import hec.db.DbException;

/**
 * The page editor's database server: its host:port (the setting hec.dbi.url at first) and
 * the access to it.
 */
public final class DbiAccess
{
  private static String _url = System.getProperty("hec.dbi.url", "localhost:5000");

  private DbiAccess()
  {
  }

  public static String getUrl()
  {
    return _url;
  }

  public static void setUrl(String url)
  {
    _url = url;
  }

  /**
   * @throws DbException when the database cannot be reached
   */
  public static DataAccessFactory getDbiDataAccessFactory() throws DbException
  {
    return new DataAccessFactory();
  }
}
