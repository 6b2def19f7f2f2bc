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

  public String toString()
  {
    return _path;
  }
}
