package hec.map.tms.datasource;

import hec.map.WorldRect;
import hec.map.tms.TmsGlyphDataRecord;

import java.awt.Image;

/**
 * One raster tile of a terrain level. getExtents or getValues reads its header first.
 */
public interface Tile
{
  /** @return the values at the first <b>count</b> points, no-data outside the tile */
  float[] getValues(double[] x, double[] y, int count);

  /** @return all values, row by row from the top, or null when they cannot be read */
  float[] getValues();

  float getNoDataValue();

  void close();

  /** @return the tile drawn in colour bands, no-data pixels transparent */
  Image getImage(TmsGlyphDataRecord record);

  float getMinValue();

  float getMaxValue();

  double getUpperLeftX();

  double getUpperLeftY();

  WorldRect getExtents();
}
