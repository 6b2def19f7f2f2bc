package hec.map.mrsid;

import hec.map.MapPanel;
import hec.map.MapScale;
import hec.map.WorldPt;
import hec.map.WorldRect;
import hec.map.LocalPt;
import hec.map.image.ImageGlyph;

import java.awt.Color;
import java.awt.Graphics;

/**
 * STAND-IN for the MrSID image glyph: without a decoder it outlines the image's extent and
 * names its file.
 */
public class MrSidMapGlyph extends ImageGlyph
{
  public MrSidMapGlyph(MapPanel panel, MrSidMap map)
  {
    super(panel, map);
  }

  public void draw(Graphics graphics, MapScale scale)
  {
    WorldRect extent = getBounds();
    LocalPt nw = scale.toLocal(new WorldPt(extent.w, extent.n));
    LocalPt se = scale.toLocal(new WorldPt(extent.e, extent.s));
    graphics.setColor(Color.GRAY);
    graphics.drawRect(nw.x, nw.y, se.x - nw.x, se.y - nw.y);
    graphics.drawString(String.valueOf(((MrSidMap)getMap()).getURLString()), nw.x + 2, nw.y + 12);
  }
}
