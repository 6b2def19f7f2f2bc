package hec.map.image;

/**
 * A handle of an image being adjusted on the map: a corner, or its center to move it whole.
 */
public enum DragPoint
{
  NORTH_WEST, NORTH_EAST, SOUTH_EAST, SOUTH_WEST, CENTER
}
