package hec.map.image;

import hec.map.GlyphDataRecord;

/**
 * How an image glyph draws: its opacity ("Opacity", 0 to 1, 1 by default).
 */
public class ImageGlyphDataRecord extends GlyphDataRecord
{
  static final long serialVersionUID = 1L;

  public float getOpacity()
  {
    String opacity = getSetting("Opacity");
    return opacity == null ? 1f : Float.parseFloat(opacity);
  }
}
