package hec.data.tx;

/**
 * A data set or template that cannot be made from what it was given.
 */
public class DataSetTxException extends Exception
{
  static final long serialVersionUID = 1L;

  public DataSetTxException(String message)
  {
    super(message);
  }
}
