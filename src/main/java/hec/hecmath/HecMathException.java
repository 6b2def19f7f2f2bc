package hec.hecmath;

/**
 * Thrown when a math operation cannot be done on the data given.
 */
public class HecMathException extends Exception
{
  static final long serialVersionUID = 1L;

  public HecMathException(String message)
  {
    super(message);
  }
}
