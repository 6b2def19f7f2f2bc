package hec.io;

import java.lang.reflect.Field;

/**
 * Lets a text serializer read and set an object's fields.
 */
public interface AsciiSerializable
{
  /** @return the value of <b>field</b> in this object, or null when it cannot be read */
  default Object getFieldObject(Field field)
  {
    try {
      field.setAccessible(true);
      return field.get(this);
    }
    catch (IllegalAccessException | RuntimeException e) {
      return null;
    }
  }

  /** @return true when <b>field</b> was set to <b>value</b> */
  default boolean setFieldObject(Field field, Object value)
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
