package hec.lang;

import hec.io.AsciiSerializable;

import java.io.Serializable;
import java.lang.reflect.Field;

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

  /**
   * @return the value of <b>field</b> in this object, or null when it cannot be read
   */
  public Object getFieldObject(Field field)
  {
    try {
      field.setAccessible(true);
      return field.get(this);
    }
    catch (IllegalAccessException | RuntimeException e) {
      return null;
    }
  }

  /**
   * @return true when <b>field</b> was set to <b>value</b>
   */
  public boolean setFieldObject(Field field, Object value)
  {
    try {
      field.setAccessible(true);
      field.set(this, value);
      return true;
    }
    catch (IllegalAccessException | RuntimeException e) {
      return false;
    }
  }
}
