package hec.db;

/**
 * STAND-IN: the database cannot be reached.
 */
public class DbConnectionException extends DbException
{
  static final long serialVersionUID = 1L;

  public DbConnectionException(String message)
  {
    super(message);
  }
}
