package hec.webedit.client;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A box drawn at the edges of its bounds.
 */
public class BoxComponent extends JComponent implements IWebEditComponent
{
  protected void paintComponent(Graphics g)
  {
    g.setColor(Color.BLACK);
    g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
  }
}
