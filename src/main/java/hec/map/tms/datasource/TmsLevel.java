package hec.map.tms.datasource;

import hec.map.WorldRect;
import hec.map.tms.TmsGlyphDataRecord;
import hec.map.tms.datasource.tile.bil.BilTile;
import hec.map.tms.datasource.tile.flt.FltTile;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * One resolution level of a terrain source: its tiles, listed in TMS.xml as
 * &lt;Level&gt;&lt;Tile&gt;path in the container&lt;/Tile&gt;...&lt;/Level&gt;, ".bil" or ".flt".
 */
public class TmsLevel
{
  private final TmsDataSource _source;
  private final File _file;
  private final String _name;
  private final List<Tile> _tiles = new ArrayList<Tile>();
  private FileSystem _fileSystem;
  private TmsImage _image;
  private WorldRect _imageExtents;
  private TmsGlyphDataRecord _imageRecord;

  public TmsLevel(TmsDataSource source, File file, String name)
  {
    _source = source;
    _file = file;
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  /**
   * Opens the level's tiles from its element.
   */
  public void readElement(Element element) throws IOException
  {
    _fileSystem = FileSystemFactory.getDefault().createFileSystem(_file);
    for (Object child : element.getChildren("Tile")) {
      String path = ((Element)child).getTextTrim();
      String lower = path.toLowerCase();
      if (lower.endsWith(".bil"))
        _tiles.add(new BilTile(path, _fileSystem));
      else if (lower.endsWith(".flt"))
        _tiles.add(new FltTile(path, _fileSystem));
      else
        throw new IOException("Unknown tile type " + path + " in " + _name);
    }
  }

  /** @return the value at each point, the source's no-data value where no tile has one */
  public float[] getValue(double[] x, double[] y)
  {
    float[] values = new float[x.length];
    java.util.Arrays.fill(values, _source.getNoDataValue());
    for (Tile tile : _tiles) {
      float[] tileValues = tile.getValues(x, y, x.length);
      for (int i = 0; i < values.length; i++)
        if (tileValues[i] != tile.getNoDataValue())
          values[i] = tileValues[i];
    }
    return values;
  }

  /** @return the rectangle that holds all tiles */
  public WorldRect getExtents()
  {
    WorldRect all = null;
    for (Tile tile : _tiles) {
      WorldRect r = tile.getExtents();
      all = all == null ? new WorldRect(r.w, r.n, r.e, r.s)
        : new WorldRect(Math.min(all.w, r.w), Math.max(all.n, r.n), Math.max(all.e, r.e), Math.min(all.s, r.s));
    }
    return all == null ? new WorldRect() : all;
  }

  /**
   * @return the tiles that meet <b>extents</b>, drawn into one image at the first of them's
   * resolution, or null when none do; the image is kept for the same extents and record
   */
  public TmsImage getImage(WorldRect extents, TmsGlyphDataRecord record)
  {
    if (_image != null && extents == _imageExtents && record == _imageRecord)
      return _image;
    List<Tile> shown = new ArrayList<Tile>();
    WorldRect all = null;
    for (Tile tile : _tiles) {
      WorldRect r = tile.getExtents();
      if (!r.intersects(extents))
        continue;
      shown.add(tile);
      all = all == null ? new WorldRect(r.w, r.n, r.e, r.s)
        : new WorldRect(Math.min(all.w, r.w), Math.max(all.n, r.n), Math.max(all.e, r.e), Math.min(all.s, r.s));
    }
    if (shown.isEmpty())
      return null;
    Image first = shown.get(0).getImage(record);
    WorldRect firstExtent = shown.get(0).getExtents();
    double pixelsPerUnit = first.getWidth(null) / (firstExtent.e - firstExtent.w);
    BufferedImage image = new BufferedImage((int)Math.ceil((all.e - all.w) * pixelsPerUnit),
        (int)Math.ceil((all.n - all.s) * pixelsPerUnit), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    for (Tile tile : shown) {
      WorldRect r = tile.getExtents();
      g.drawImage(tile.getImage(record), (int)Math.round((r.w - all.w) * pixelsPerUnit), (int)Math.round((all.n - r.n) * pixelsPerUnit),
          (int)Math.round((r.e - r.w) * pixelsPerUnit), (int)Math.round((r.n - r.s) * pixelsPerUnit), null);
    }
    g.dispose();
    _image = new TmsImage(image, all);
    _imageExtents = extents;
    _imageRecord = record;
    return _image;
  }

  /** Drops the image last made, so the next one is drawn anew */
  public void clearImage()
  {
    _image = null;
  }

  public void close() throws IOException
  {
    for (Tile tile : _tiles)
      tile.close();
    if (_fileSystem != null)
      _fileSystem.close();
  }
}
