package hec.webedit.client.tools;

import hec.webedit.client.IWebEditComponent;
import hec.webedit.client.WebEditComponentPanel;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * A tool that makes a component in the rectangle dragged on the page; a right click on a
 * component offers Delete, Bring To Front and Send To Back.
 */
public abstract class BoundsTool extends ToolBase
{
  private Point _start;
  private Rectangle _band;

  public BoundsTool()
  {
  }

  /** Ends the gesture; subclasses then make their component in <b>r</b> (panel coordinates) */
  public void buildComponent(WebEditComponentPanel panel, Rectangle r)
  {
    resetState();
  }

  protected void resetState()
  {
    super.resetState();
    _start = null;
    _band = null;
  }

  public void mousePressed(MouseEvent e)
  {
    init(e);
    resetState();
    if (SwingUtilities.isLeftMouseButton(e))
      _start = _glassPanePoint;
  }

  public void mouseDragged(MouseEvent e)
  {
    if (_start == null)
      return;
    init(e);
    Rectangle band = band();
    paintRect(_glassPane, _band, band);
    _band = band;
  }

  private Rectangle band()
  {
    return new Rectangle(Math.min(_start.x, _glassPanePoint.x), Math.min(_start.y, _glassPanePoint.y),
        Math.abs(_glassPanePoint.x - _start.x), Math.abs(_glassPanePoint.y - _start.y));
  }

  public void mouseReleased(MouseEvent e)
  {
    if (_start == null)
      return;
    init(e);
    Rectangle band = band();
    paintRect(_glassPane, _band, null);
    if (band.isEmpty()) {
      resetState();
      return;
    }
    buildComponent(_componentPanel, convertFromGlassPaneRect(_componentPanel, band));
    _componentPanel.revalidate();
    _componentPanel.repaint();
  }

  public void mouseClicked(MouseEvent e)
  {
    init(e);
    if (!SwingUtilities.isRightMouseButton(e) || _componentAtPoint == null)
      return;
    if (!_compDragMap.containsKey(_componentAtPoint)) {
      clearSelectedComponents();
      addSelectedComponent((IWebEditComponent)_componentAtPoint);
    }
    JPopupMenu popup = new JPopupMenu();
    // heavyweight, so that it lies above the glass pane that takes the tool's clicks
    popup.setLightWeightPopupEnabled(false);
    JMenuItem item = new JMenuItem("Delete");
    item.addActionListener(new BoundsToolDeleteListener(this));
    popup.add(item);
    item = new JMenuItem("Bring To Front");
    item.addActionListener(new BoundsToolFrontListener(this));
    popup.add(item);
    item = new JMenuItem("Send To Back");
    item.addActionListener(new BoundsToolBackListener(this));
    popup.add(item);
    popup.show(_glassPane, e.getX(), e.getY());
  }
}
