package hec.io;

import java.io.File;
import java.io.Serializable;

/**
 * Identifies a file by its path.
 */
public class Identifier implements Serializable
{
  static final long serialVersionUID = 1L;
  private final String _path;
  private HecFile _file;

  public Identifier(String path)
  {
    _path = path;
  }

  public String getPath()
  {
    return _path;
  }

  /**
   * @return the file name with its extension, e.g. "Stage-Flow.txt"
   */
  public String getName()
  {
    return new File(_path).getName();
  }

  /**
   * @return the opened file, or null when the file is not open
   */
  public HecFile getFile()
  {
    return _file;
  }

  public void setFile(HecFile file)
  {
    _file = file;
  }

  public String toString()
  {
    return _path;
  }
}
