package javax.media.jai;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

/**
 * STAND-IN for a JAI rendered operation: the decoded image.
 */
public class RenderedOp
{
  private final BufferedImage _image;

  RenderedOp(BufferedImage image)
  {
    _image = image;
  }

  public ColorModel getColorModel()
  {
    return _image.getColorModel();
  }

  public BufferedImage getAsBufferedImage()
  {
    return _image;
  }

  /**
   * @return the part <b>bounds</b> (all when null) of the image, with <b>colorModel</b> when
   * given
   */
  public BufferedImage getAsBufferedImage(Rectangle bounds, ColorModel colorModel)
  {
    BufferedImage part = bounds == null ? _image : _image.getSubimage(bounds.x, bounds.y, bounds.width, bounds.height);
    if (colorModel == null)
      return part;
    WritableRaster raster = colorModel.createCompatibleWritableRaster(part.getWidth(), part.getHeight());
    raster.setRect(part.getRaster());
    return new BufferedImage(colorModel, raster, colorModel.isAlphaPremultiplied(), null);
  }
}
