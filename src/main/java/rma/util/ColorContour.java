package rma.util;

import java.awt.Color;

/**
 * Colours values by band: the range from min to max is cut into bands, coloured from blue
 * (low) through green to red (high), and darkened by a shade.
 */
public class ColorContour
{
  private final double _min;
  private final double _max;
  private final int _bands;

  public ColorContour(double min, double max, int bands)
  {
    _min = min;
    _max = max;
    _bands = Math.max(1, bands);
  }

  /**
   * @param hsb scratch space for the hue, saturation and brightness
   * @param shade the brightness, 0 (dark) to 1
   * @return the opaque ARGB colour of <b>value</b>'s band
   */
  public int getRGB(double[] hsb, float value, double shade)
  {
    double t = _max > _min ? (value - _min) / (_max - _min) : 0;
    int band = (int)Math.floor(Math.max(0, Math.min(0.999999, t)) * _bands);
    hsb[0] = 0.66 * (1 - (band + 0.5) / _bands);
    hsb[1] = 0.6;
    hsb[2] = Math.max(0, Math.min(1, shade));
    return 0xFF000000 | Color.HSBtoRGB((float)hsb[0], (float)hsb[1], (float)hsb[2]);
  }
}
