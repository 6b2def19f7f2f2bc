package hec.map;

/**
 * A closed region: its outline joins the last point to the first.
 */
public class WorldRegion extends WorldLine
{
  public WorldRegion(double[] x, double[] y)
  {
    super(x, y);
  }
}
