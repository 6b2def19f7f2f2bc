package hec.lang;

import hec.io.AsciiSerializable;

import java.io.Serializable;

/**
 * Something with a name and a description whose fields can be read and set by reflection.
 */
public class NamedType implements Serializable, AsciiSerializable
{
  static final long serialVersionUID = 1L;
  private String _name;
  private String _description;

  public NamedType()
  {
  }

  public String getName()
  {
    return _name;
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
}
