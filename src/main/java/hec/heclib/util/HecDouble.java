package hec.heclib.util;

/**
 * A number read from text, keeping how many decimals it was written with.
 */
public class HecDouble
{
  private double _value;
  private int _precision = -1;
  private boolean _defined;

  public HecDouble(String text)
  {
    String trimmed = text == null ? "" : text.trim();
    try {
      _value = Double.parseDouble(trimmed);
      _defined = true;
      int dot = trimmed.indexOf('.');
      _precision = dot < 0 ? 0 : trimmed.length() - dot - 1;
    }
    catch (NumberFormatException e) {
      _defined = false;
    }
  }

  public boolean isDefined()
  {
    return _defined;
  }

  public double value()
  {
    return _value;
  }

  /**
   * @return the number of decimals written, or -1 when the text is no number
   */
  public int precision()
  {
    return _precision;
  }
}
