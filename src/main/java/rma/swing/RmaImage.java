package rma.swing;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Images kept as class-path resources.
 */
public final class RmaImage
{
  private RmaImage()
  {
  }

  /**
   * @return the image at the class-path <b>path</b>, or null when there is none
   */
  public static ImageIcon getImageIcon(String path)
  {
    URL url = RmaImage.class.getClassLoader().getResource(path);
    return url == null ? null : new ImageIcon(url);
  }
}
