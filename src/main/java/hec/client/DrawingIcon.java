/*
 * Paints a 16×16 symbol chosen by the type number, on a copy of the caller's graphics shifted to
 * the icon's origin; unknown types draw a gray square outline.
 */
package hec.client;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.Icon;

/**
 * A 16-pixel symbol of a network element: 3 junction (a dot), 4 reach (a line), 5 reservoir
 * (a triangle), 6 diversion (an arrow).
 */
public class DrawingIcon implements Icon
{
  public static final int JUNCTION = 3;
  public static final int REACH = 4;
  public static final int RESERVOIR = 5;
  public static final int DIVERSION = 6;
  private final int _type;

  public DrawingIcon(int type)
  {
    _type = type;
  }

  public int getType()
  {
    return _type;
  }

  public int getIconWidth()
  {
    return 16;
  }

  public int getIconHeight()
  {
    return 16;
  }

  public void paintIcon(Component c, Graphics graphics, int x, int y)
  {
    // A copy is drawn on so the translation, stroke and color never leak into the caller's
    // Graphics; it is released at the end.
    Graphics2D g = (Graphics2D)graphics.create();
    g.translate(x, y);
    // The 2-pixel stroke applies to the reach line, the diversion arrow and the default square.
    g.setStroke(new BasicStroke(2f));
    switch (_type) {
      case JUNCTION:
        g.setColor(Color.BLACK);
        g.fillOval(4, 4, 8, 8);
        break;
      case REACH:
        g.setColor(Color.BLUE);
        g.drawLine(1, 14, 14, 1);
        break;
      case RESERVOIR:
        g.setColor(Color.BLUE);
        // Two top corners at y 3 and the apex at (8, 14), so the triangle points down.
        g.fillPolygon(new Polygon(new int[] {1, 14, 8}, new int[] {3, 3, 14}, 3));
        break;
      case DIVERSION:
        g.setColor(Color.RED);
        // A shaft along y 8 with two head strokes meeting at (13, 8), so the arrow points right.
        g.drawLine(1, 8, 13, 8);
        g.drawLine(9, 4, 13, 8);
        g.drawLine(9, 12, 13, 8);
        break;
      default:
        g.setColor(Color.GRAY);
        g.drawRect(1, 1, 13, 13);
    }
    g.dispose();
  }
}
