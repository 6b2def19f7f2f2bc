package hec.dssgui;

/**
 * A reference to one data set: its pathname (or time-series id) and the data file that
 * holds it, null for the database, on this machine or a file server.
 */
public class DataReference
{
  private String _filename;
  private final String _pathname;
  private final String _host;
  private final int _port;

  public DataReference(String filename, String pathname)
  {
    this(null, 0, filename, pathname);
  }

  /**
   * @param host the file server that holds the file, or null for this machine
   */
  public DataReference(String host, int port, String filename, String pathname)
  {
    _host = host;
    _port = port;
    _filename = filename;
    _pathname = pathname;
  }

  public String getHost()
  {
    return _host;
  }

  public int getPort()
  {
    return _port;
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
