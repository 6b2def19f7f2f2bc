package hec.map.image;

import java.awt.Point;
import java.util.List;

/**
 * An image on the map whose placement can be adjusted by dragging its handles.
 */
public interface IImageGlyph
{
  boolean isAdjustmentEnabled();

  void setAdjustmentEnabled(boolean adjust);

  /** @return the handles, or none while adjustment is off */
  List<DragPoint> getDragPoints();

  /** Moves the handle <b>pt</b> by the drag from <b>start</b> to <b>end</b> (panel pixels) */
  void adjustImage(DragPoint pt, Point start, Point end);

  /** Ends a drag: the new placement is saved */
  void adjustFinished();

  /** Writes the image's placement to its descriptor */
  void saveImageCoordinates();
}
