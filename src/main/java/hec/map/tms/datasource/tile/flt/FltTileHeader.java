/*
 * Parses the text header that describes a float grid: size, cell size, lower left corner, no-data
 * marker and byte order. read fills the fields line by line and then derives the extents and
 * corner. The min and max start inverted until FltTile widens them while it scans the data.
 */
package hec.map.tms.datasource.tile.flt;

import hec.map.WorldRect;

import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteOrder;

import rma.util.RMAIO;

public class FltTileHeader {

    /**
     * Kept when the header has no byteorder line.
     */
    ByteOrder byteOrder = ByteOrder.nativeOrder();
    protected double _cellsize = 1;
    protected float[] _data;
    /**
     * Starts below every float and the min starts above, so min greater than max means no valid
     * value has been scanned yet.
     */
    protected float _maxElev = -Float.MAX_VALUE;
    protected float _minElev = Float.MAX_VALUE;
    protected float _nodata = -9999;
    protected int _numcol = 0;
    protected int _numrow = 0;
    private WorldRect extents;
    /**
     * The lower left corner of the raster.
     */
    protected Point2D _lowerLeftCorner;

    public double getLowerLeftX() {
        return _lowerLeftCorner.getX();
    }

    public double getLowerLeftY() {
        return _lowerLeftCorner.getY();
    }

    /**
     * Returns the maximum elevation in the raster.
     *
     * @return the maximum elevation in the raster.
     */
    public float getMaxValue() {
        return _maxElev;
    }

    /**
     * Returns the minimum elevation in the raster.
     *
     * @return the minimum elevation in the raster.
     */
    public float getMinValue() {
        return _minElev;
    }

    public void read( InputStream input)  throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
        String charData = null;
        double xllcorner = 0;
        double yllcorner = 0;
        //  Read in the header information
        while ((charData = reader.readLine()) != null) {

            if (charData.isEmpty()) {
                continue;
            }

            // Splits only at the first space, so the key is the first word and the rest of the
            // line is the value; lines without a space are skipped.
            String[] spl = charData.split(" ", 2);
            if (spl == null || spl.length < 2) {
                continue;
            }

            spl[0] = spl[0].trim();
            spl[1] = spl[1].trim();

            // Keys match regardless of case, and keys not listed here are ignored.
            if ( "ncols".equalsIgnoreCase( spl[0])){
                _numcol = RMAIO.parseInt( spl[1]);
            } else if ( "nrows".equalsIgnoreCase( spl[0])){
                _numrow = RMAIO.parseInt( spl[1]);
            } else if ( "cellsize".equalsIgnoreCase( spl[0])){
                _cellsize = RMAIO.parseDouble( spl[1]);
            } else if ( "xllcorner".equalsIgnoreCase( spl[0])){
                xllcorner = RMAIO.parseDouble( spl[1]);
            } else if ( "yllcorner".equalsIgnoreCase( spl[0])){
                yllcorner = RMAIO.parseDouble( spl[1]);
            } else if ( "NODATA_value".equalsIgnoreCase( spl[0])){
                _nodata = RMAIO.parseFloat( spl[1]);
            }else if ( "byteorder".equalsIgnoreCase( spl[0])){
                // Only LSBFIRST gives little endian; any other value is read as big endian.
                if ("LSBFIRST".equalsIgnoreCase(spl[1]))
                byteOrder=ByteOrder.LITTLE_ENDIAN;
                else
                    byteOrder=ByteOrder.BIG_ENDIAN;
            }

        }
        // For example corner (100, 200), cell size 10, 3 columns and 5 rows give 100, 250, 130,
        // 200: left x, top y, right x and bottom y.
        extents = new WorldRect(xllcorner, yllcorner + _cellsize * (_numrow),
                xllcorner + _cellsize * (_numcol), yllcorner);
        _lowerLeftCorner = new Point2D.Double(xllcorner, yllcorner);
    }

    public WorldRect getExtents() {
        return extents;
    }

    public float getNoDataValue() {
        return _nodata;
    }

    public int getNumberColumns() {
        return _numcol;
    }

    public int getNumberRows() {
        return _numrow;
    }

    public double getCellSize() {
        return _cellsize;
    }

    public ByteOrder getByteOrder(){
        return byteOrder;
    }
}
