package hec.db;

/**
 * STAND-IN: the database could not read or write.
 */
public class DbIoException extends DbException
{
  static final long serialVersionUID = 1L;

  public DbIoException(String message)
  {
    super(message);
  }
}
