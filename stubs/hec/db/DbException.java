package hec.db;

/**
 * STAND-IN for the time-series database's exceptions: any database failure.
 */
public class DbException extends Exception
{
  static final long serialVersionUID = 1L;

  public DbException(String message)
  {
    super(message);
  }
}
