package hec.data;

/**
 * A vertical datum that is not set, not known, or cannot be converted.
 */
public class VerticalDatumException extends Exception
{
  static final long serialVersionUID = 1L;

  public VerticalDatumException(String message)
  {
    super(message);
  }

  public VerticalDatumException(Throwable cause)
  {
    super(cause);
  }
}
