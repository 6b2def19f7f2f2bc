package hec.map.tms.datasource;

import hec.map.WorldRect;

import java.awt.image.BufferedImage;

/**
 * A terrain image and the world rectangle it covers.
 */
public class TmsImage
{
  private final BufferedImage _image;
  private final WorldRect _extents;

  public TmsImage(BufferedImage image, WorldRect extents)
  {
    _image = image;
    _extents = extents;
  }

  public BufferedImage getImage()
  {
    return _image;
  }

  public WorldRect getExtents()
  {
    return _extents;
  }
}
