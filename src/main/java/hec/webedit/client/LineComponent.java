package hec.webedit.client;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A line across its bounds, from the top left to the bottom right corner.
 */
public class LineComponent extends JComponent implements IWebEditComponent
{
  protected void paintComponent(Graphics g)
  {
    g.setColor(Color.BLACK);
    g.drawLine(0, 0, getWidth() - 1, getHeight() - 1);
  }
}
