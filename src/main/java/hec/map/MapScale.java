package hec.map;

import java.awt.geom.AffineTransform;

/**
 * Maps the world rectangle shown onto a panel of a size in pixels, keeping the aspect
 * (north up).
 */
public class MapScale
{
  private final WorldRect _world;
  private final double _pixelsPerUnit;

  public MapScale(WorldRect world, int width, int height)
  {
    _world = world;
    _pixelsPerUnit = Math.min(width / (world.e - world.w), height / (world.n - world.s));
  }

  public LocalPt toLocal(WorldPt pt)
  {
    return new LocalPt((int)Math.round((pt.x - _world.w) * _pixelsPerUnit),
        (int)Math.round((_world.n - pt.y) * _pixelsPerUnit));
  }

  public WorldPt toWorld(LocalPt pt)
  {
    return new WorldPt(_world.w + pt.x / _pixelsPerUnit, _world.n - pt.y / _pixelsPerUnit);
  }

  /** @return the transform from world coordinates to pixels */
  public AffineTransform getTransform()
  {
    AffineTransform transform = AffineTransform.getScaleInstance(_pixelsPerUnit, -_pixelsPerUnit);
    transform.translate(-_world.w, -_world.n);
    return transform;
  }
}
