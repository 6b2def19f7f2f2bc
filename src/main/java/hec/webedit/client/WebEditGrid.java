package hec.webedit.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A grid of columns: vertical lines, which can be moved, split it into cells. A new grid is
 * 200 by 100 pixels with one line down its middle.
 */
public class WebEditGrid extends JPanel implements IWebEditComponent
{
  private final List<G2dLineComponent> _lines = new ArrayList<G2dLineComponent>();
  private final List<SpacerPanel> _cells = new ArrayList<SpacerPanel>();

  public WebEditGrid()
  {
    super(null);
    setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
    setSize(new Dimension(200, 100));
    G2dLineComponent line = new G2dLineComponent();
    line.setBounds(100, 0, G2dLineComponent.WIDTH, 100);
    _lines.add(line);
    add(line);
    for (int i = 0; i < 2; i++) {
      SpacerPanel cell = new SpacerPanel();
      _cells.add(cell);
      add(cell);
    }
    layoutCells();
  }

  public List<G2dLineComponent> getGridLines()
  {
    return _lines;
  }

  /** Keeps the lines the grid's height and fits the cells between them */
  private void layoutCells()
  {
    int left = 0;
    for (int i = 0; i < _cells.size(); i++) {
      int right = i < _lines.size() ? _lines.get(i).getX() : getWidth();
      if (i < _lines.size())
        _lines.get(i).setSize(G2dLineComponent.WIDTH, getHeight());
      _cells.get(i).setBounds(left, 0, Math.max(0, right - left), getHeight());
      left = right + G2dLineComponent.WIDTH;
    }
  }

  public void doLayout()
  {
    layoutCells();
  }

  public void setBounds(int x, int y, int width, int height)
  {
    super.setBounds(x, y, width, height);
    layoutCells();
  }

  /**
   * @return where <b>child</b> may be: for a line, the band between its neighbouring lines
   * (or the grid's edges); for a cell, its bounds
   */
  public Rectangle getSplitBounds(Component child)
  {
    int index = _lines.indexOf(child);
    if (index < 0)
      return child.getBounds();
    int left = index == 0 ? 0 : _lines.get(index - 1).getX() + G2dLineComponent.WIDTH;
    int right = index == _lines.size() - 1 ? getWidth() : _lines.get(index + 1).getX();
    return new Rectangle(left, 0, right - left, getHeight());
  }

  /**
   * Moves <b>line</b> across to <b>p</b> (grid coordinates), within its split bounds, and
   * fits the cells again.
   */
  public void moveGridLine(G2dLineComponent line, Point p)
  {
    Rectangle band = getSplitBounds(line);
    line.setLocation(Math.max(band.x, Math.min(p.x, band.x + band.width - G2dLineComponent.WIDTH)), 0);
    layoutCells();
  }
}
