package hec.io;

import java.io.File;
import java.io.Serializable;

/**
 * Identifies a file by its path.
 */
public class Identifier implements Serializable
{
  static final long serialVersionUID = 1L;
  private String _path;
  private String _name;
  private String _description;
  private HecFile _file;

  public Identifier(String path)
  {
    _path = path;
  }

  public String getPath()
  {
    return _path;
  }

  public void setPath(String path)
  {
    _path = path;
  }

  /**
   * @return the name set, else the file name with its extension, e.g. "Stage-Flow.txt"
   */
  public String getName()
  {
    return _name != null ? _name : new File(_path).getName();
  }

  public void setName(String name)
  {
    _name = name;
  }

  public String getDescription()
  {
    return _description;
  }

  public void setDescription(String description)
  {
    _description = description;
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
