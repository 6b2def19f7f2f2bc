/*
 * Reads one tile of a BIL raster, a flat grid of unsigned integers described by a text header, and
 * serves it as scaled float values or as a colored, optionally hill-shaded image. loadHeader opens
 * the header and data channels lazily through the FileSystem, and closeDataStream resets that
 * state, so the next read opens them again. Point lookups seek to one cell per point, while the
 * whole-grid read pulls every row in one buffer. getImage builds on the whole-grid read and caches
 * its result per glyph record.
 */
package hec.map.tms.datasource.tile.bil;

import hec.map.WorldRect;
import hec.map.tms.TmsGlyphDataRecord;
import hec.map.tms.datasource.FileSystem;
import hec.map.tms.datasource.Tile;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.awt.image.MemoryImageSource;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;

import rma.util.ColorContour;

public class BilTile implements Tile{
    private FileChannel dataChannel = null;
    private FileSystem fileSystem = null;
    private BilTileHeader header = null;
    private String dataPath = null;
    private String headerPath = null;
    /**
     * One shared component used only as the MediaTracker target while images are produced.
     */
    static JLabel label = new JLabel();
    /**
     * Soft reference, so the rendered image can be dropped under memory pressure and rebuilt by
     * the next getImage call.
     */
    private SoftReference<Image> imageRef = null;
    private MediaTracker tracker;
    /**
     * Set only after the header parsed and the data channel opened; closeDataStream clears it so
     * loadHeader runs again.
     */
    boolean loaded = false;
    /**
     * Glyph the cached image was drawn with, compared by identity in getImage.
     */
    TmsGlyphDataRecord glyphRecord = null;
    
    public BilTile(String fp, FileSystem fs){
        this.fileSystem = fs;
        this.dataPath = fp;
        // The header sits beside the data file: "tile.BIL" becomes "tile.hdr", and a path without
        // ".bil" gets ".hdr" appended.
        int idx = dataPath.toLowerCase().indexOf(".bil");
        if(idx >=0)headerPath = dataPath.substring(0,idx) + ".hdr";
        else headerPath = dataPath + ".hdr";
    }
    
    public void closeDataStream(){
        if(dataChannel != null){
            try {
                dataChannel.close();
            } catch (IOException ex) {
                Logger.getLogger(BilTile.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        header = null;
        loaded = false;
        dataChannel = null;
    }
    
    /**
     * Must run before any header getter is used; getValues, getImage and getExtents call it, but
     * getMinValue, getMaxValue and the corner getters do not.
     */
    private void loadHeader(){
        if(loaded)return;
        
        FileChannel fch = fileSystem.getFileChannel(headerPath);
        InputStream is = Channels.newInputStream(fch);
        // header is replaced before reading; a failed read is thrown on unchecked and leaves the
        // tile unloaded.
        header = new BilTileHeader();
        //the data file is only opened when the header was read and closed cleanly
        try {
            header.read(is);
        } catch (IOException ex) {
            Logger.getLogger(BilTile.class.getName()).log(Level.SEVERE, null, ex);
            throw new java.io.UncheckedIOException(ex);
        }
        finally{
            try {
                is.close();
                fch.close();
            } catch (IOException ex) {
                Logger.getLogger(BilTile.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }
        }
        this.dataChannel = fileSystem.getFileChannel(dataPath);
        loaded = true;
    }
    
    @Override
    public float[] getValues(double[] x, double[] y, int numVals){
        // Only the first numVals points are sampled, so x and y may be longer than the requested
        // count.
        if(numVals > x.length)throw new IllegalArgumentException("Invalid Number of Points.  Number of points must be less than or equal to the size of the original point array");
        loadHeader();
        int pos;
        float ret[] = new float[numVals];
        Arrays.fill(ret, getNoDataValue());
        int idx;
        int position;

        float min = header.getMinValue();
         float max = header.getMaxValue();
        int numBits = header.getNumBits();
        int bytesPerValue = numBits/8;
        ByteBuffer b = ByteBuffer.allocate(bytesPerValue);
        // Only big-endian is passed through; any other header order is treated as little-endian.
        b.order(header.getByteOrder().equals(ByteOrder.BIG_ENDIAN)?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
        int dataVal;
        // Bottom-left origin of the grid in map units. Rectangle2D.contains keeps the left and
        // bottom edges and drops the right and top ones, so a point on the top edge counts as
        // outside.
        Rectangle2D.Double bounds = new Rectangle2D.Double(header.getUpperLeftX(), header.getUpperLeftY()-(header.getYDimension()*header.getNumRows()), header.getXDimension()*header.getNumColumns(), header.getYDimension()*header.getNumRows());
        // Raw integers scale as min + (max-min)*raw/(2^bits-2). With 16 bits the divisor is 65534,
        // so raw 32767 maps to the midpoint of min and max.
        float fbits = (float)(Math.pow(2, numBits)-2);
                
            for(int i = 0; i < ret.length; i++){
                if(!bounds.contains(x[i], y[i])){
                    ret[i] = getNoDataValue();
                    continue;
                }

                double startX = bounds.getX();
                // Column from the left edge, for example x=25 with xdim 10 and left edge 0 gives
                // column 2.
                pos = (int)((x[i] - startX)/header.getXDimension());
                // Row counts down from the top; the clamp catches y on the bottom edge, which
                // would otherwise give numRows.
                position = Math.min(header.getNumRows() - 1, (int)((bounds.getY() + bounds.getHeight() - y[i])/header.getYDimension()));
                // Byte offset of the cell. Row 3 with totalRowBytes 200, column 2 with 2-byte
                // values gives 3*200+2*2 = 604.
                pos = (position * header.getTotalRowBytes()) + (pos * (header.getNumBits()/8));
                
                try{
                    if(pos < 0)pos = 0;
                    idx = -1;
                    dataChannel.position(0L);
                    dataChannel.position(pos);
                    b.clear();
                    idx = dataChannel.read(b);
                }
                catch(IOException ie){
                    Logger.getLogger(BilTile.class.getName()).log(Level.SEVERE, ie.getMessage(), ie);
                    ret[i] = getNoDataValue();
                    continue;
                }
                // A negative count means the offset is at or past end of file, so the point is
                // reported as no-data.
                if(idx <0){
                    ret[i] = getNoDataValue();
                    continue;
                };
                
                b.position(0);

                dataVal = 0;
                int ii;
                if(header.getByteOrder().equals(ByteOrder.BIG_ENDIAN)){
                  for(ii = 0; ii < bytesPerValue; ii++){
                              //read the bytes as though they are a single BIG_ENDIAN unsigned int
                              dataVal = (dataVal << 8) | (b.get() & 0xff);
                         }
                }
                else{
                    // Absolute gets from the last byte down put the most significant byte first,
                    // giving the same unsigned value as the big-endian branch.
                    for(ii = bytesPerValue-1; ii >= 0; ii--){
                               //read the bytes as though they are a single LITTLE_ENDIAN unsigned int
                              dataVal = (dataVal << 8) | (b.get(ii) & 0xff);
                         }
                }
                // The raw integer is compared with the header's no-data value before scaling, so
                // no-data is matched in file units.
                if(dataVal == getNoDataValue()){
                    ret[i] = getNoDataValue();
                    continue;
                }
                ret[i] = min + ((max - min)*dataVal/fbits);
            }
        return ret;
    }
    
    @Override
    public float getNoDataValue(){
        // Throws if the header has not been loaded or was cleared by close.
        return header.getNotDataValue();
    }
    
    @Override
    public void close(){
        closeDataStream();
    }
    
    /**
     * Returns the whole grid in row-major order, or null when the header sizes are negative, too
     * large for an int-indexed array, or larger than the data file.
     */
    @Override
    public float[] getValues(){
        
        try{
            loadHeader();
            dataChannel.position(0L);
            int pos = 0;
            float min = header.getMinValue();
            float max = header.getMaxValue();
            int numBits = header.getNumBits();
            int bytesPerValue = numBits/8;
            float fbits = (float)(Math.pow(2, numBits)-2);
            int ii, numRows = header.getNumRows();
            int numColumns = header.getNumColumns();
            // rows may be padded out to totalrowbytes
            int rowBytes = Math.max(header.getTotalRowBytes(), numColumns * bytesPerValue);
            if(numRows < 0 || numColumns < 0 || bytesPerValue < 0)return null;
            long valueCount = (long)numRows * (long)numColumns;
            if(valueCount > Integer.MAX_VALUE)return null;
            long byteCount = (long)numRows * rowBytes;
            if(byteCount > Integer.MAX_VALUE || byteCount > dataChannel.size())return null;
            float[] result = new float[(int)valueCount];
            ByteBuffer b = ByteBuffer.allocate((int)byteCount);
            b.order(header.getByteOrder().equals(ByteOrder.BIG_ENDIAN)?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN);
            
            // One read fills the buffer from offset 0; flip then limits later gets to the bytes
            // actually read.
            int idx = dataChannel.read(b);
            if(idx <0)return null;
          
            int dataVal = 0;
            b.flip();
            for(int row = 0; row < numRows; row++){
                // Jumping to each row start skips any padding after the last column.
                b.position(row * rowBytes);
                for(int column=0; column < numColumns; column++){
                    pos = (row*numColumns) + column;
                    
                    dataVal = 0;
                    if(header.getByteOrder().equals(ByteOrder.BIG_ENDIAN)){
                        for(ii = 0; ii < bytesPerValue; ii++){
                          //read the bytes as though they are a single BIG_ENDIAN unsigned int
                          dataVal = (dataVal << 8) | (b.get() & 0xff);
                        }
                    }
                    else{
                        // Relative gets with increasing shifts place the first byte lowest, the
                        // little-endian order.
                        for(ii = 0; ii < bytesPerValue; ii++){
                          //read the bytes as though they are a single LITTLE_ENDIAN unsigned int
                          dataVal |= (b.get() & 0xff) << (8*ii);

                        }
                    }
                    if(dataVal == getNoDataValue()){
                        result[pos] = getNoDataValue();
                        continue;
                    }
                    result[pos] = min + ((max - min)*dataVal/fbits);
                    
                }
            }
            return result;
        }
        catch(IOException e){
            System.out.println("getValues:error reading " + dataPath + " Error: " + e);
        }
        return null;
    }

    @Override
    public Image getImage(TmsGlyphDataRecord glyph){
        // The image is rebuilt when the soft reference was cleared or a different glyph record
        // object is passed, even one with equal settings.
        if(imageRef == null || imageRef.get() == null || this.glyphRecord != glyph){
            Logger.getLogger(getClass().getName()).log(Level.FINE, "Creating Image for WeakRef");
            loadHeader();
            int numRows = header.getNumRows();
            int numColumns = header.getNumColumns();
            MemoryImageSource source;
            Image image = null;
            float[] data = getValues();
            if (data == null) {
                // values that cannot be read are drawn as no-data
                data = new float[numRows * numColumns];
                Arrays.fill(data, getNoDataValue());
            }
            int[] img = new int[data.length];
            double[] hsb = new double[3];
            

            double shade = 1.0d; //shaded relief (0-1)
            double ra = 1.25d;

            double [] A = new double [3];
            double [] B = new double [3];
            double [] N = new double [3];

            double dx = header.getXDimension();
            double dy = header.getYDimension();
            
            
            // Converts the glyph's aspect angle from degrees to radians, offset by 90 degrees and
            // negated. The light vector is then normalized with a fixed upward component of 0.5.
            double azimuth = -0.017453292519943295d * (glyph.getAspectAngle() - 90.0d); //azimuth (radian)
            double azimuthx = Math.cos(azimuth);
            double azimuthy = Math.sin(azimuth);
            double azimuthz = 0.5d;
            double len = Math.sqrt((azimuthx*azimuthx) + (azimuthy*azimuthy) + (azimuthz*azimuthz));
            azimuthx /= len;
            azimuthy /= len;
            azimuthz /= len;
            
            ColorContour cc = glyph.getColorContour();
            boolean aspect = glyph.getAspectEnabled();
            boolean nodata = false;
            
            for(int a=0; a<data.length; a++){
                nodata = (data[a] == getNoDataValue() || Float.isNaN(data[a])) ? true : false;
                if (nodata) {
                    // Zero in the default ARGB model is a fully transparent pixel.
                    img[a] = 0;
                    continue;
                }
                shade = 1.0d;
                    if(aspect){
                    float z0 = data[a];
                    float z1,z2,z3,z4;

                    // Neighbors above, right, below and left. At a grid edge, or where the
                    // neighbor is no-data or NaN, the cell's own value is used, which flattens the
                    // slope on that side.
                    z1 = (a-numColumns<0)?z0:data[a-numColumns];
                    if(Float.isNaN(z1) || z1 == getNoDataValue()) z1 = z0;

                    z2 = ((a+1)%numColumns==0)?z0:data[a+1];
                    if(Float.isNaN(z2) || z2 == getNoDataValue()) z2 = z0;

                    z3 = (a+numColumns>=data.length)?z0:data[a+numColumns];
                    if(Float.isNaN(z3) || z3 == getNoDataValue()) z3 = z0;
                    
                    z4 = (a%numColumns==0)?z0:data[a-1];
                    if(Float.isNaN(z4) || z4 == getNoDataValue()) z4 = z0;
                    
                    //elevation vector
                    A[0] = 2*dx; A[1] = 0; A[2] = 10*(z2-z4);
                    B[0] = 0; B[1] = 2*dy; B[2] = 10*(z1-z3);

                    //normal vector
                    N[0] = A[1]*B[2]-A[2]*B[1];
                    N[1] = A[2]*B[0]-A[0]*B[2];
                    N[2] = A[0]*B[1]-A[1]*B[0];

                    //shaded relief formula
                    len = Math.sqrt(N[0]*N[0]+N[1]*N[1]+N[2]*N[2]);
                    // A flat cell whose normal has zero length gets full brightness instead of a
                    // division by zero.
                    shade = (len!=0d) ? (azimuthx*N[0]+azimuthy*N[1]+azimuthz*N[2])/len : 1.0d;
                        if (N[2] < 0) shade *= -1;
                    // Maps the cosine range -1..1 onto about 0.11..1: facing the light gives 1,
                    // edge-on gives 0.556, and facing away gives 0.111.
                    shade = (shade+ra)/(1+ra);
                      
                }
                img[a] = cc.getRGB(hsb, data[a], shade);
            }
            if(tracker == null)tracker = new MediaTracker(label);
            source = new MemoryImageSource(numColumns, numRows, img, 0, numColumns);
            try{
                tracker.removeImage(image);
            }
            catch(Exception ie){
                System.out.println("Error removing image from tracker.  " + ie);
            }
            image = Toolkit.getDefaultToolkit().createImage(source);
            imageRef = new SoftReference<>(image);
            // Waiting on the tracker makes the image fully produced before it is cached and
            // returned.
            tracker.addImage(image, 0);
            try{
                tracker.waitForAll();
            }
            catch(InterruptedException ie){
                System.out.println("Error waiting for image from tracker.  " + ie);
            }
            tracker.removeImage(image);
            glyphRecord = glyph;
        }
         // Read through the reference rather than a local, so a reference cleared between building
         // and this line returns null.
         return imageRef.get();
    }

    @Override
    public float getMinValue() {
        return header.getMinValue();
    }

    @Override
    public float getMaxValue() {
        return header.getMaxValue();
    }

    @Override
    public double getUpperLeftX() {
        return header.getUpperLeftX();
    }

    @Override
    public double getUpperLeftY() {
        return header.getUpperLeftY();
    }

    @Override
    public WorldRect getExtents() {
        loadHeader();
        if(header != null){
            return header.getExtents();
        }
        return null;
    }
}
