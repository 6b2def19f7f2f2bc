package hec.map;

import hec.event.GlyphSelectionListener;
import hec.lang.NamedType;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * What draws a map layer on a map panel: its level among the other glyphs, the scales it is
 * shown at, its selection, its child glyphs and the drawing helpers that glyphs share.
 * Line styles: 0 solid, 1 dashed, 2 dotted. "levelPercent" is the opacity, 0 to 1.
 */
public abstract class MapGlyph implements Comparable<MapGlyph>
{
  protected MapPanel _mapPanel;
  protected MapObjectInterface _map;
  private MapGlyph _parentGlyph;
  private final Vector<MapGlyph> _childGlyphs = new Vector<MapGlyph>();
  private boolean _shown = true;
  private boolean _fillMap = true;
  private float _glyphLevel;
  private int _minimumScale;
  private int _maximumScale = Integer.MAX_VALUE;
  private GlyphDataRecord _dataRecord;
  private final ModelDrawingAttributeSet _attributeSet = new ModelDrawingAttributeSet();
  private final List<ChangeListener> _changeListeners = new ArrayList<ChangeListener>();
  private final List<GlyphSelectionListener> _selectionListeners = new ArrayList<GlyphSelectionListener>();
  private final List<NamedType> _selections = new ArrayList<NamedType>();

  public abstract void draw(Graphics graphics, MapScale scale);

  /** @return the world rectangle the glyph covers */
  public abstract WorldRect getBounds();

  /** Lower levels are drawn first */
  public int compareTo(MapGlyph other)
  {
    return Float.compare(getGlyphLevel(), other.getGlyphLevel());
  }

  public String getName()
  {
    return _map instanceof MapObject ? ((MapObject)_map).getMapIdentifier().getName() : getClass().getSimpleName();
  }

  public String toString() { return getName(); }
  public MapGlyph getParentGlyph() { return _parentGlyph; }
  public void setParentGlyph(MapGlyph parent) { _parentGlyph = parent; }
  public MapPanel getMapPanel() { return _mapPanel; }
  public void setMapPanel(MapPanel panel) { _mapPanel = panel; }
  public MapObjectInterface getMap() { return _map; }
  public void setMap(MapObjectInterface map) { _map = map; }
  public boolean hasMap() { return _map != null; }
  public Vector glyphVector() { return _childGlyphs; }
  public boolean hasChildGlyphs() { return !_childGlyphs.isEmpty(); }
  public boolean isShown() { return _shown; }
  public float getGlyphLevel() { return _glyphLevel; }
  public void setGlyphLevel(float glyphLevel) { _glyphLevel = glyphLevel; }
  public int getMinimumScale() { return _minimumScale; }
  public void setMinimumScale(int minimumScale) { _minimumScale = minimumScale; }
  public int getMaximumScale() { return _maximumScale; }
  public void setMaximumScale(int maximumScale) { _maximumScale = maximumScale; }
  public ModelDrawingAttributeSet getAttributeSet() { return _attributeSet; }
  public boolean isAttributeAvailable(String attribute) { return _attributeSet.isAttributeAvailable(attribute); }
  public GlyphDataRecord getDefaultDataRecord() { return new GlyphDataRecord(); }
  public GlyphDataRecord getDataRecord() { return _dataRecord == null ? getDefaultDataRecord() : _dataRecord; }
  public void setDataRecord(GlyphDataRecord dataRecord) { _dataRecord = dataRecord; changed(); }

  public void setShown(boolean shown)
  {
    _shown = shown;
    changed();
  }

  /** Sets whether regions are filled when drawn */
  public void fillMap(boolean fill)
  {
    _fillMap = fill;
    changed();
  }

  /** @return true when the layer's file cannot be written */
  public boolean isWriteLocked()
  {
    if (!(_map instanceof MapObject))
      return false;
    String path = ((MapObject)_map).getMapIdentifier().getPath();
    return Files.exists(Paths.get(path)) && !Files.isWritable(Paths.get(path));
  }

  public void addChangeListener(ChangeListener listener) { _changeListeners.add(listener); }
  public void removeChangeListener(ChangeListener listener) { _changeListeners.remove(listener); }
  public void addGlyphSelectionListener(GlyphSelectionListener listener) { _selectionListeners.add(listener); }
  public void removeGlyphSelectionListener(GlyphSelectionListener listener) { _selectionListeners.remove(listener); }

  /** Tells the change listeners and repaints the map panel */
  protected void changed()
  {
    for (ChangeListener listener : new ArrayList<ChangeListener>(_changeListeners))
      listener.stateChanged(new ChangeEvent(this));
    if (_mapPanel != null)
      _mapPanel.repaint();
  }

  private void selectionChanged()
  {
    Object[] selected = getSelections();
    for (GlyphSelectionListener listener : new ArrayList<GlyphSelectionListener>(_selectionListeners))
      listener.selectionChanged(this, selected);
  }

  public NamedType[] getSelections() { return _selections.toArray(new NamedType[0]); }
  public NamedType getSelectedObject() { return _selections.isEmpty() ? null : _selections.get(0); }
  public boolean containsSelection(Object selection) { return _selections.contains(selection); }

  public void clearSelection()
  {
    _selections.clear();
    selectionChanged();
  }

  /** Clears the selection when <b>mapName</b> is this glyph's name */
  public void clearSelection(String mapName)
  {
    if (getName().equals(mapName))
      clearSelection();
  }

  /** @return the object of a child glyph at <b>where</b>, or null */
  public NamedType findObject(LocalPt where)
  {
    for (MapGlyph child : _childGlyphs) {
      NamedType found = child.findObject(where);
      if (found != null)
        return found;
    }
    return null;
  }

  /**
   * Selects the object at <b>pt</b> (looked for within <b>tolerance</b> pixels).
   * @return the object selected, or null
   */
  public NamedType objectSelect(LocalPt pt, int tolerance)
  {
    NamedType found = findNear(pt, tolerance);
    if (found != null && !_selections.contains(found)) {
      _selections.add(found);
      selectionChanged();
    }
    return found;
  }

  /** @return true when there is an object at <b>pt</b> to act on */
  public boolean objectDoubleClick(LocalPt pt, int tolerance)
  {
    return findNear(pt, tolerance) != null;
  }

  /** @return true when there is an object at <b>pt</b> for a popup menu */
  public boolean objectPopupMenu(LocalPt pt, int tolerance)
  {
    return findNear(pt, tolerance) != null;
  }

  private NamedType findNear(LocalPt pt, int tolerance)
  {
    for (int dx = -tolerance; dx <= tolerance; dx++)
      for (int dy = -tolerance; dy <= tolerance; dy++) {
        NamedType found = findObject(new LocalPt(pt.x + dx, pt.y + dy));
        if (found != null)
          return found;
      }
    return null;
  }

  /** @return the glyph's name when <b>mapPt</b> lies in its bounds, else null */
  public String getToolTipText(WorldPt mapPt, java.awt.event.MouseEvent event)
  {
    return getBounds().contains(mapPt.x, mapPt.y) ? getName() : null;
  }

  /** @return this glyph or the first child glyph of the class <b>className</b>, or null */
  public MapGlyph findGlyphOfClass(String className)
  {
    if (getClass().getName().equals(className))
      return this;
    for (MapGlyph child : _childGlyphs) {
      MapGlyph found = child.findGlyphOfClass(className);
      if (found != null)
        return found;
    }
    return null;
  }

  /** Shows or hides the glyph when its layer's file is <b>fileName</b> */
  public void showMapElement(String fileName, String pathName, boolean show)
  {
    if (_map instanceof MapObject && ((MapObject)_map).getMapIdentifier().getPath().equals(fileName))
      setShown(show);
  }

  /** @return true when the polygon of the <b>count</b> points crosses the glyph's bounds */
  public boolean intersects(Graphics2D g2d, MapScale mapScale, int[] xs, int[] ys, int count)
  {
    WorldRect bounds = getBounds();
    LocalPt nw = mapScale.toLocal(new WorldPt(bounds.w, bounds.n));
    LocalPt se = mapScale.toLocal(new WorldPt(bounds.e, bounds.s));
    return new Polygon(xs, ys, count).intersects(new Rectangle(nw.x, nw.y, se.x - nw.x, se.y - nw.y));
  }

  /** Stops listening and unloads the layer */
  public void close()
  {
    _changeListeners.clear();
    _selectionListeners.clear();
    if (_map != null)
      _map.unload();
  }

  private static Path2D path(WorldLine points, MapScale mapScale, boolean closed)
  {
    Path2D.Double path = new Path2D.Double();
    for (int i = 0; i < points.size(); i++) {
      LocalPt pt = mapScale.toLocal(new WorldPt(points.x[i], points.y[i]));
      if (i == 0)
        path.moveTo(pt.x, pt.y);
      else
        path.lineTo(pt.x, pt.y);
    }
    if (closed)
      path.closePath();
    return path;
  }

  private static BasicStroke stroke(double thick, int style)
  {
    float width = (float)Math.max(thick, 1);
    float[] dash = style == 1 ? new float[] {4 * width, 2 * width} : style == 2 ? new float[] {width, 2 * width} : null;
    return new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10f, dash, 0f);
  }

  public void drawLine(Graphics g, WorldLine points, MapScale mapScale, double thick, Color lineColor, Color fillColor)
  {
    drawLine(g, points, mapScale, thick, lineColor, fillColor, false, null, 0);
  }

  public void drawLine(Graphics g, WorldLine points, MapScale mapScale, double thick, Color lineColor, Color fillColor,
      boolean fill, Color fillPattern, int style)
  {
    drawLine(g, points, mapScale, thick, lineColor, fillColor, fill, fillPattern, style, false);
  }

  public void drawLine(Graphics g, WorldLine points, MapScale mapScale, double thick, Color lineColor, Color fillColor,
      boolean fill, Color fillPattern, int style, boolean antialias)
  {
    drawLine(g, points, mapScale, thick, lineColor, fillColor, fill, fillPattern, style, antialias, 1f);
  }

  public void drawLine(Graphics g, WorldLine points, MapScale mapScale, double thick, Color lineColor, Color fillColor,
      boolean fill, Color fillPattern, int style, boolean antialias, float levelPercent)
  {
    Graphics2D g2 = (Graphics2D)g.create();
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, levelPercent))));
    drawLine2D(g2, points, mapScale, thick, lineColor, fillColor, fill, fillPattern, style, antialias);
    g2.dispose();
  }

  /**
   * Draws the line; when <b>fill</b>, the area it closes is first filled with <b>fillColor</b>
   * (or <b>fillPattern</b> when that is given).
   */
  public void drawLine2D(Graphics g, WorldLine points, MapScale mapScale, double thick, Color lineColor, Color fillColor,
      boolean fill, Color fillPattern, int style, boolean antialias)
  {
    Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    if (fill) {
      g2.setColor(fillPattern != null ? fillPattern : fillColor);
      g2.fill(path(points, mapScale, true));
    }
    g2.setColor(lineColor);
    g2.setStroke(stroke(thick, style));
    g2.draw(path(points, mapScale, false));
  }

  /** Draws a region's outline, filled when <b>fill</b> and the glyph fills its map */
  public void drawRegion(Graphics g, MapScale mapScale, WorldRegion mapRegion, boolean fill, Color lineColor, Color fillColor)
  {
    Graphics2D g2 = (Graphics2D)g;
    Path2D outline = path(mapRegion, mapScale, true);
    if (fill && _fillMap) {
      g2.setColor(fillColor);
      g2.fill(outline);
    }
    g2.setColor(lineColor);
    g2.draw(outline);
  }

  public void drawConformingString2(Graphics g, MapScale mapScale, WorldLine points, String text, double offset, Font font,
      Color lineColor, int justify)
  {
    drawConformingString(g, mapScale, points, text, offset, justify, font, lineColor, 0, 1f);
  }

  /**
   * Writes <b>text</b> along the line's first segment, <b>offset</b> pixels above it, from
   * its start (justify 0), middle (1) or end (2), with a white halo <b>thick</b> pixels wide.
   */
  public void drawConformingString(Graphics g, MapScale mapScale, WorldLine points, String text, double offset, int justify,
      Font font, Color color, int thick, float levelPercent)
  {
    if (points.size() < 2)
      return;
    LocalPt a = mapScale.toLocal(new WorldPt(points.x[0], points.y[0]));
    LocalPt b = mapScale.toLocal(new WorldPt(points.x[1], points.y[1]));
    double angle = Math.atan2(b.y - a.y, b.x - a.x);
    if (angle > Math.PI / 2 || angle < -Math.PI / 2) {
      LocalPt swap = a;
      a = b;
      b = swap;
      angle = Math.atan2(b.y - a.y, b.x - a.x);
    }
    Graphics2D g2 = (Graphics2D)g.create();
    g2.setFont(font);
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, levelPercent))));
    double length = a.distance(b);
    double textWidth = g2.getFontMetrics().stringWidth(text);
    double start = justify == 1 ? (length - textWidth) / 2 : justify == 2 ? length - textWidth : 0;
    g2.transform(AffineTransform.getTranslateInstance(a.x, a.y));
    g2.rotate(angle);
    if (thick > 0) {
      g2.setColor(Color.WHITE);
      for (int dx = -thick; dx <= thick; dx++)
        for (int dy = -thick; dy <= thick; dy++)
          g2.drawString(text, (float)start + dx, (float)-offset + dy);
    }
    g2.setColor(color);
    g2.drawString(text, (float)start, (float)-offset);
    g2.dispose();
  }
}
