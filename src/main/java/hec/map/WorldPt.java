package hec.map;

/**
 * A point in world coordinates.
 */
public class WorldPt
{
  public double x;
  public double y;

  public WorldPt(double x, double y)
  {
    this.x = x;
    this.y = y;
  }
}
