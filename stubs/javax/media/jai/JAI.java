package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * STAND-IN for Java Advanced Imaging: the "TIFF" and "BMP" operations decode the stream given
 * as the first parameter through javax.imageio.
 */
public final class JAI
{
  private JAI()
  {
  }

  public static RenderedOp create(String operation, ParameterBlock parameters)
  {
    if (!operation.equalsIgnoreCase("TIFF") && !operation.equalsIgnoreCase("BMP"))
      throw new IllegalArgumentException("Unknown operation " + operation);
    try {
      BufferedImage image = ImageIO.read((InputStream)parameters.getObjectParameter(0));
      if (image == null)
        throw new IOException("The " + operation + " stream holds no image");
      return new RenderedOp(image);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
