package hec.map;

import java.io.Serializable;

/**
 * A rectangle in world coordinates: its west, north, east and south edges. A new WorldRect()
 * is unset (all edges negative infinity).
 */
public class WorldRect implements Serializable
{
  static final long serialVersionUID = 1L;
  public double w = Double.NEGATIVE_INFINITY;
  public double n = Double.NEGATIVE_INFINITY;
  public double e = Double.NEGATIVE_INFINITY;
  public double s = Double.NEGATIVE_INFINITY;

  public WorldRect()
  {
  }

  public WorldRect(double w, double n, double e, double s)
  {
    this.w = w;
    this.n = n;
    this.e = e;
    this.s = s;
  }

  public boolean contains(double x, double y)
  {
    return x >= w && x <= e && y >= s && y <= n;
  }

  public boolean intersects(WorldRect other)
  {
    return other.w < e && other.e > w && other.s < n && other.n > s;
  }

  public String toString()
  {
    return "WorldRect(w=" + w + ", n=" + n + ", e=" + e + ", s=" + s + ")";
  }
}
