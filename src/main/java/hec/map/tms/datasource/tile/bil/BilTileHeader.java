/*
 * Parses a BIL text header into grid size, cell size, byte order, value range and no-data value,
 * then derives the grid's outer extents. read must run before the corner and extent getters,
 * because those objects are only built there. Keys missing from the header keep their defaults: 0
 * for sizes and values, and the platform byte order.
 */
package hec.map.tms.datasource.tile.bil;

import hec.map.WorldRect;

import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteOrder;

import rma.util.RMAIO;

public class BilTileHeader {
    ByteOrder byteOrder = ByteOrder.nativeOrder();
    int numRows = 0;
    int numColumns = 0;
    int numBits = 0;
    String pixelType = "unsignedint";
    /**
     * A value of 0 means no padding was declared; BilTile then uses the unpadded row length for
     * whole-grid reads.
     */
    int totalRowBytes = 0;
    double xDimension, yDimension;
    float noDataValue, maxValue, minValue;
    private WorldRect extents;
    protected Point2D _upperLeftCorner;
    
    public double getXDimension(){
        return xDimension;
    }
    
    public double getYDimension(){
        return yDimension;
    }
    
    public double getUpperLeftX(){
        return _upperLeftCorner.getX();
    }
    
    public double getUpperLeftY(){
        return _upperLeftCorner.getY();
    }
    
    public float getMinValue(){
        return minValue;
    }
    
    public float getMaxValue(){
        return maxValue;
    }
    
    public float getNotDataValue(){
        return noDataValue;
    }
    
    public ByteOrder getByteOrder(){
        return byteOrder;
    }
    
    public int getNumBits(){
        return numBits;
    }
    
   public void read( InputStream is) throws IOException{
        BufferedReader hr = new BufferedReader(new InputStreamReader(is));
        String line = null;
        String[] lineParts = null;
        double ulx = 0;
        double uly = 0;
        while((line = hr.readLine()) != null){
            // Each line is split at its first single space into a key and a value. A line with no
            // space is skipped, and an unknown key is ignored.
            lineParts = line.split(" ", 2);
            if(lineParts == null || lineParts.length < 2)continue;
            lineParts[0] = lineParts[0].trim();
            lineParts[1] = lineParts[1].trim();
            if("byteorder".equalsIgnoreCase(lineParts[0])){
                //get the byteorder
                String blip = lineParts[1];
                // "I" and "lsbfirst" mean little-endian, "M" and "msbfirst" mean big-endian; any
                // other value leaves the current order unchanged.
                if("I".equalsIgnoreCase(blip)||"lsbfirst".equalsIgnoreCase(blip)){
                    byteOrder = ByteOrder.LITTLE_ENDIAN;
                }
                else if("M".equalsIgnoreCase(blip) || "msbfirst".equalsIgnoreCase(blip)){
                    byteOrder = ByteOrder.BIG_ENDIAN;
                }
            }
            else if("nrows".equalsIgnoreCase(lineParts[0])){
                numRows = RMAIO.parseInt(lineParts[1]);
            }
            else if("ncols".equalsIgnoreCase(lineParts[0])){
                numColumns = RMAIO.parseInt(lineParts[1]);
            }
            else if("nbits".equalsIgnoreCase(lineParts[0])){
                numBits = RMAIO.parseInt(lineParts[1]);
            }
            else if("pixeltype".equalsIgnoreCase(lineParts[0])){
                pixelType = lineParts[1];
            }
            else if("totalrowbytes".equalsIgnoreCase(lineParts[0])){
                totalRowBytes = RMAIO.parseInt(lineParts[1]);
            }
            else if("ulxmap".equalsIgnoreCase(lineParts[0])){
                ulx = RMAIO.parseDouble(lineParts[1]);
            }
            else if("ulymap".equalsIgnoreCase(lineParts[0])){
                uly = RMAIO.parseDouble(lineParts[1]);
            }
            else if("xdim".equalsIgnoreCase(lineParts[0])){
                xDimension = RMAIO.parseDouble(lineParts[1]);
            }
            else if("ydim".equalsIgnoreCase(lineParts[0])){
                yDimension = RMAIO.parseDouble(lineParts[1]);
            }
            else if("nodata".equalsIgnoreCase(lineParts[0])){
                // nodata may be written with a decimal point or an exponent.
                noDataValue = RMAIO.parseFloat(lineParts[1]);
            }
            else if("maxvalueF32".equalsIgnoreCase(lineParts[0])){
                maxValue = RMAIO.parseFloat(lineParts[1]);
            }
            else if("minvalueF32".equalsIgnoreCase(lineParts[0])){
                minValue = RMAIO.parseFloat(lineParts[1]);
            }            
        }        
        // ulxmap and ulymap give the center of the upper-left cell, so the outer corner is half a
        // cell further left and up. For example ulx 100, uly 500 and 10-unit cells give a corner
        // at 95, 505; three rows then put the bottom edge at 475.
        double startX = ulx - (xDimension/2);
        double startY = uly + (yDimension/2);
        // Extents run from the left and top edges to the right and bottom edges, with y decreasing
        // downward.
        extents = new WorldRect(startX, startY, startX + (xDimension*numColumns), startY - (yDimension*numRows));
        _upperLeftCorner = new Point2D.Double(startX, startY);
    }
    public WorldRect getExtents(){
        return extents;
    }
    public int getNumRows(){
        return numRows;
    }
    public int getNumColumns(){
        return numColumns;
    }
    public int getTotalRowBytes(){
        return totalRowBytes;
    }
}
