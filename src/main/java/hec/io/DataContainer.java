package hec.io;

/**
 * Base of the data containers: the data set's name and the file it was read from
 * (null for the database).
 */
public class DataContainer implements Cloneable
{
  public String fullName;
  public String fileName;

  public String toString()
  {
    return fullName;
  }

  public Object clone()
  {
    try {
      return super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
