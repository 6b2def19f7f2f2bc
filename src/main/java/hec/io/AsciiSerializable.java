package hec.io;

import java.lang.reflect.Field;

/**
 * Lets a text serializer read and set an object's fields.
 */
public interface AsciiSerializable
{
  /** @return the value of <b>field</b> in this object */
  Object getFieldObject(Field field);

  /** @return true when <b>field</b> was set to <b>value</b> */
  boolean setFieldObject(Field field, Object value);
}
