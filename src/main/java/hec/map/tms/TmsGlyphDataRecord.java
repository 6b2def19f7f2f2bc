package hec.map.tms;

import hec.map.GlyphDataRecord;

import rma.util.ColorContour;

/**
 * How terrain is drawn: its colour bands ("ContourMin", "ContourMax", "ContourBands"; 0, 5000
 * and 20 by default) and hill shading ("Aspect", on by default) lit from a bearing
 * ("AspectAngle", degrees from north, 315 by default).
 */
public class TmsGlyphDataRecord extends GlyphDataRecord
{
  static final long serialVersionUID = 1L;

  private double number(String key, double defaultValue)
  {
    String value = getSetting(key);
    return value == null ? defaultValue : Double.parseDouble(value);
  }

  public double getAspectAngle()
  {
    return number("AspectAngle", 315);
  }

  public boolean getAspectEnabled()
  {
    return !"false".equalsIgnoreCase(getSetting("Aspect"));
  }

  public ColorContour getColorContour()
  {
    return new ColorContour(number("ContourMin", 0), number("ContourMax", 5000), (int)number("ContourBands", 20));
  }
}
