package hec.dssgui;

/**
 * A reference to one data set: its pathname (or time-series id) and the data file that
 * holds it, null for the database.
 */
public class DataReference
{
  private String _filename;
  private final String _pathname;

  public DataReference(String filename, String pathname)
  {
    _filename = filename;
    _pathname = pathname;
  }

  public String getFilename()
  {
    return _filename;
  }

  public void setFilename(String filename)
  {
    _filename = filename;
  }

  public String getPathname()
  {
    return _pathname;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof DataReference))
      return false;
    DataReference other = (DataReference)obj;
    return _pathname.equals(other._pathname)
      && (_filename == null ? other._filename == null : _filename.equals(other._filename));
  }

  public int hashCode()
  {
    return _pathname.hashCode();
  }

  public String toString()
  {
    return _pathname;
  }
}
