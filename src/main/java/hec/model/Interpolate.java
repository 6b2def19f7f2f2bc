package hec.model;

/**
 * Interpolation.
 */
public final class Interpolate
{
  private Interpolate()
  {
  }

  /**
   * @param x rising x values; only the first <b>count</b> points are used
   * @return y at <b>xValue</b>, interpolated linearly between the points around it (the end
   * values outside them)
   */
  public static double linearInterpolate(int[] x, double[] y, int xValue, int count)
  {
    if (count == 0)
      return rma.util.RMAConst.UNDEF_DOUBLE;
    if (xValue <= x[0])
      return y[0];
    for (int i = 1; i < count; i++)
      if (xValue <= x[i])
        return y[i - 1] + (y[i] - y[i - 1]) * (xValue - x[i - 1]) / (double)(x[i] - x[i - 1]);
    return y[count - 1];
  }
}
