package hec.data;

/**
 * A value that is not allowed.
 */
public class DataValueException extends Exception
{
  static final long serialVersionUID = 1L;

  public DataValueException(String message)
  {
    super(message);
  }
}
