package hec.webedit.client;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A vertical line of a grid, 2 pixels wide.
 */
public class G2dLineComponent extends JComponent implements IWebEditComponent
{
  public static final int WIDTH = 2;

  protected void paintComponent(Graphics g)
  {
    g.setColor(Color.DARK_GRAY);
    g.fillRect(0, 0, getWidth(), getHeight());
  }
}
