package hec.lang;

import java.io.Serializable;

/**
 * A long as a key: equal when the values are.
 */
public class LongContainer implements Serializable
{
  static final long serialVersionUID = 1L;
  private final long _value;

  public LongContainer(long value)
  {
    _value = value;
  }

  public long longValue()
  {
    return _value;
  }

  public boolean equals(Object obj)
  {
    return obj instanceof LongContainer && ((LongContainer)obj)._value == _value;
  }

  public int hashCode()
  {
    return Long.hashCode(_value);
  }
}
