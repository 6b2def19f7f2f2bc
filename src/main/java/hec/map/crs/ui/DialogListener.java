package hec.map.crs.ui;

import hec.map.crs.CoordinateReferenceSystem;

import java.util.EventListener;

/**
 * Told of the coordinate reference system chosen in a CRS editor.
 */
public interface DialogListener extends EventListener
{
  /** @param crs the system chosen, or null when the editor was cancelled */
  void dialogClosed(CoordinateReferenceSystem crs);
}
