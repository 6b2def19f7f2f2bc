package hec.map;

import java.awt.Point;

/**
 * A point on the map panel, in pixels.
 */
public class LocalPt extends Point
{
  public LocalPt(int x, int y)
  {
    super(x, y);
  }
}
