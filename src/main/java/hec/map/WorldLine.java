package hec.map;

/**
 * A line of world points.
 */
public class WorldLine
{
  public final double[] x;
  public final double[] y;

  public WorldLine(double[] x, double[] y)
  {
    this.x = x;
    this.y = y;
  }

  public int size()
  {
    return x.length;
  }
}
