/*
 * Serves one grid tile stored as a raw float file with a text header beside it, turning the grid
 * into values, statistics and a shaded image. The header is parsed lazily by loadHeader, which
 * also opens the data channel; that channel stays open until closeDataStream or close clears both,
 * and the next access reads them again. getValues reads the whole grid and widens the header's min
 * and max as a side effect, which getMinValue and getMaxValue depend on. getImage builds a
 * hillshaded colour image from those values and caches it softly for one display record.
 */
package hec.map.tms.datasource.tile.flt;

import hec.map.WorldRect;
import hec.map.tms.TmsGlyphDataRecord;
import hec.map.tms.datasource.FileSystem;
import hec.map.tms.datasource.Tile;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.MemoryImageSource;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;

import rma.util.ColorContour;

public class FltTile implements Tile {
    /**
     * MediaTracker needs a component to be built; this one label is shared by every tile.
     */
    static JLabel component = new JLabel();

    FileSystem fileSystem = null;
    private FileChannel dataChannel = null;
    /**
     * Soft, so the rendered image can be reclaimed under memory pressure, and getImage then
     * rebuilds it.
     */
    private SoftReference<Image> cachedImage = null;
    private FltTileHeader header = null;
    private String path = null;
    private String headerPath = null;
    private boolean headerLoaded = false;
    private MediaTracker tracker;
    /**
     * Compared by identity, so a different record object forces a new image even if its settings
     * are equal.
     */
    TmsGlyphDataRecord lastRecord = null;

    public FltTile(String path, FileSystem fileSystem) {
        this.fileSystem = fileSystem;
        this.path = path;
        // determine the HDR file
        headerPath = this.path;
        // For example "tile.FLT" becomes "tile.hdr", and a path with no ".flt" such as "tile"
        // becomes "tile.hdr".
        int idx = headerPath.toLowerCase().indexOf(".flt");
        if (idx >= 0) {
            headerPath = headerPath.substring(0, idx) + ".hdr";
        } else {
            headerPath = headerPath + ".hdr";
        }
    }

    /**
     * Loads metadata about the tile.
     * I/O failures while opening or reading the files are rethrown unchecked.
     */
    private void loadHeader() {
        try {
            // Makes repeated calls cheap; closeDataStream resets this flag so the header is read
            // again afterwards.
            if (headerLoaded) {
                return;
            }
            if (!fileSystem.exists(headerPath)) {
                throw new RuntimeException("Missing HDR file: " + headerPath);
            }
            //need to read the header

            FileChannel channel = fileSystem.getFileChannel(headerPath);
            InputStream input = Channels.newInputStream(channel);

            header = new FltTileHeader();

            try {
                header.read(input);
            } catch (IOException ex) {
                Logger.getLogger(FltTile.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            } finally {
                try {
                    input.close();
                    channel.close();
                } catch (IOException ex) {
                    Logger.getLogger(FltTile.class.getName()).log(Level.SEVERE, null, ex);
                    // Leaves headerLoaded false and the data channel unopened, so the next call
                    // reads the header again.
                    return;
                }
            }
            // Opened only after the header parsed, and kept open for the reads in both getValues
            // methods.
            dataChannel = fileSystem.getFileChannel(path);
            headerLoaded = true;
        } catch (IOException ex) {
            // Passes the checked IOException out of a method that declares none.
            throw sneakyThrow(ex);
        }
    }

    public void closeDataStream() {
        if (dataChannel == null) {
            return;
        }
        try {
            dataChannel.close();
        } catch (IOException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }
        //clear the header

        header = null;
        headerLoaded = false;
        dataChannel = null;
    }

    @Override
    public float[] getValues() {
        try {
            loadHeader();
        } catch (Exception ex) {
            System.out.println("getValues:error reading " + this.path + " Error: " + ex);
            return null;
        }

        try {

            // The channel is shared between calls, so each read rewinds it first.
            dataChannel.position(0);

            int numRows = header.getNumberRows();
            int numColumns = header.getNumberColumns();
            // cellCount caps the count so this product still fits the int cast below.
            long byteCount = cellCount(numRows, numColumns) * 4;
            if (byteCount > dataChannel.size()) {
                throw new IOException("Data file too small for header dimensions: " + this.path);
            }
            ByteBuffer buf = ByteBuffer.allocate((int) byteCount);


            ByteOrder b = header.getByteOrder().equals(ByteOrder.BIG_ENDIAN) ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
            buf.order(b);

            dataChannel.read( buf);
            buf.flip();

            FloatBuffer fbuf = buf.asFloatBuffer();
            float[] data = new float[numColumns * numRows];
            fbuf.get( data);
            // Only valid cells move the range; since it only widens, scanning the same data again
            // leaves it unchanged.
            for (float value : data) {
                if (value != header.getNoDataValue() && !Float.isNaN(value)) {
                    header._minElev = Math.min(header._minElev, value);
                    header._maxElev = Math.max(header._maxElev, value);
                }
            }
            return data;
        } catch (Exception ex) {
            System.out.println("getValues:error reading " + this.path + " Error: " + ex);
        }
        return null;
    }

    @Override
    public Image getImage(TmsGlyphDataRecord record) {

        // Rebuilds when nothing is cached, the soft reference was cleared, or a different record
        // object is asked for.
        if ((cachedImage == null || cachedImage.get() == null) || this.lastRecord != record) {
            Logger.getLogger(getClass().getName()).log(Level.FINE, "Creating Image for WeakRef");
            loadHeader();
            int numRows = header.getNumberRows();
            int numColumns = header.getNumberColumns();
            float[] vals = getValues();
            if (vals == null) {
                // values that cannot be read are drawn as no-data
                vals = new float[numRows * numColumns];
                Arrays.fill(vals, getNoDataValue());
            }

            int[] argbArray = new int[vals.length];
            double[] pt = new double[3];
            // Stays 1.0 for every cell when aspect shading is off, since only the shading branch
            // changes it.
            double normDot = 1.0;
            double[] u = new double[3];
            double[] v = new double[3];
            double[] norm = new double[3];

            double cellsize_x = header.getCellSize();
            double cellsize_y = header.getCellSize();

            // Turns the record's angle in degrees into a math-style radian azimuth: an angle of 90
            // gives 0, a light along +x, and 0 gives π/2, along +y.
            double source_az = -Math.PI / 180.0 * (record.getAspectAngle() - 90.0);
            double source_altitude = 0.5;

            double source_x = Math.cos(source_az);
            double source_y = Math.sin(source_az);
            double source_z = source_altitude;

            // Normalises the light vector; for azimuth 0 it is (1, 0, 0.5) / √1.25 ≈ (0.894, 0,
            // 0.447).
            double dist = Math.sqrt(source_x * source_x + source_y * source_y
                    + source_z * source_z);
            source_x /= dist;
            source_y /= dist;
            source_z /= dist;

            ColorContour contour = record.getColorContour();
            boolean isColorRamp = record.getAspectEnabled();

            for (int i = 0; i < vals.length; i++) {
                float val = vals[i];

                if (val == getNoDataValue() || Float.isNaN(val)) {
                    argbArray[i] = 0x00000000;
                    continue;
                }

                if (isColorRamp) {

                    // Rows are stored top row first, so the cell one row above is numcol entries
                    // back; cells on the top row use their own value.
                    int c = i - header._numcol;
                    float elevn = (c < 0) ? val : vals[c];
                    if (elevn == getNoDataValue()
                            || Float.isNaN(elevn)) {
                        elevn = val;
                    }

                    int e = i + 1;
                    // If the next index starts a new row, the cell is on the east edge and uses
                    // its own value.
                    float eleve = (e % header._numcol) == 0 ? val
                            : vals[e];
                    if (eleve == getNoDataValue()
                            || Float.isNaN(eleve)) {
                        eleve = val;
                    }

                    int s = i + header._numcol;
                    // Cells on the bottom row have no southern neighbour and reuse their own
                    // value.
                    float elevs = (s >= vals.length) ? val : vals[s];
                    if (elevs == getNoDataValue()
                            || Float.isNaN(elevs)) {
                        elevs = val;
                    }

                    int w = i - 1;
                    // A cell at the start of a row has no western neighbour.
                    float elevw = ((i % header._numcol) == 0) ? val : vals[w];
                    if (elevw == getNoDataValue()
                            || Float.isNaN(elevw)) {
                        elevw = val;
                    }

                    // calculate normal via cross product
                    // u is the vector (u1, u2, u3)
                    u[0] = 2 * cellsize_x;
                    u[1] = 0;
                    // u spans two cells east to west, so its rise is the east minus west
                    // difference; v below does the same north to south.
                    u[2] = (eleve - elevw) * 10.0f; // *10 exaggerates elevation
                    // v is the vector (v1, v2, v3)
                    v[0] = 0;
                    v[1] = 2 * cellsize_y;
                    v[2] = (elevn - elevs) * 10.0f; // *10 exaggerates elevation

                    // u x v = (u2*v3 - u3*v2, u3*v1 - u1*v3, u1*v2 - u2*v1)
                    norm[0] = (u[1] * v[2]) - (u[2] * v[1]);
                    norm[1] = (u[2] * v[0]) - (u[0] * v[2]);
                    norm[2] = (u[0] * v[1]) - (u[1] * v[0]);

                    double dd = Math.sqrt(norm[0] * norm[0] + norm[1] * norm[1]
                            + norm[2] * norm[2]);
                    normDot = 1.0;
                    if (dd != 0) {
                        // Cosine of the angle between the surface normal and the light, from -1 to
                        // 1.
                        normDot = (source_x * norm[0] + source_y * norm[1] + source_z
                                * norm[2])
                                / dd;
                    }

                    if (norm[2] < 0) {
                        normDot = -normDot;
                    }
                    // Maps the cosine from [-1, 1] to about [0.11, 1], so a face turned away keeps
                    // some light: 1 stays 1, 0 gives 0.56, -1 gives 0.11.
                    normDot = (normDot + 1.25) / 2.25;
                }
                argbArray[i] = contour.getRGB(pt, val, normDot);
            }
            if (tracker==null){
                tracker = new MediaTracker(component);
            }
            Image im = null;
            MemoryImageSource src = new MemoryImageSource(numColumns, numRows, argbArray, 0, numColumns);
            try {
                tracker.removeImage(im);
            } catch (Exception e ){
                System.out.println("Error removing image from tracker.  "+e);
            }
            im = Toolkit.getDefaultToolkit().createImage(src);
            cachedImage = new SoftReference<Image>(im);
            // Waiting on the tracker makes sure the image is fully produced from the pixel array
            // before it is returned.
            tracker.addImage(im,0);
            try {
                tracker.waitForAll();
            } catch (Exception e) {
                System.out.println("Error waiting for image from tracker.  "+e);
            }
            tracker.removeImage(im);
            this.lastRecord = record;
        }
        return cachedImage.get();
    }

    /** Returns an array with the values at the given points,
     * or NODATA where a point falls outside the tile.
     */
    @Override
    public float[] getValues(double[] xVals, double[] yVals, int numberValues) {
        // Only the first numberValues points are looked up; the result has exactly that length.
        if (numberValues > xVals.length) {
            throw new IllegalArgumentException("Invalid Number of Points.  Number of points must be less than or equal to the size of the original point array");
        }
        loadHeader();
        Point2D location = new Point2D.Double(header.getLowerLeftX(), header.getLowerLeftY());
        int numberRows = header.getNumberRows();
        int numberCols = header.getNumberColumns();
        double cellSize = header.getCellSize();
        long cellCount = cellCount(numberRows, numberCols);
        int bufferSize = (int) cellCount;
        Rectangle2D r = new Rectangle2D.Double(location.getX(), location.getY(), numberCols * cellSize, numberRows * cellSize);
        ByteBuffer buf;
        float[] returnArray = new float[numberValues];
        // Points that fall outside the tile, or any read failure, leave no-data in the result.
        Arrays.fill(returnArray, getNoDataValue());
        try {
            // The buffer is the smaller of the grid size in bytes and the file size, so a short
            // file is read only as far as it goes.
            buf = ByteBuffer.allocate((int) Math.min((long) bufferSize * (32 / 8), dataChannel.size()));
            dataChannel.position(0);
            dataChannel.read(buf);
        } catch (IOException ex) {
            Logger.getLogger(FltTile.class.getName()).log(Level.SEVERE, null, ex);
            return returnArray;
        }
        ByteOrder b = header.getByteOrder().equals(ByteOrder.BIG_ENDIAN) ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
        buf.order(b);
        for (int i = 0; i < returnArray.length; i++) {
            // Rectangle2D.contains includes the left and bottom edges and excludes the right and
            // top ones.
            if (!r.contains(xVals[i], yVals[i])) {
                returnArray[i] = getNoDataValue();
                continue;
            }

            // Columns count from the left edge, for example x = lowerLeftX + 2.5 × cellSize gives
            // column 2.
            int col = (int) ((xVals[i] - location.getX()) / cellSize);
            // Rows count down from the top: with 10 rows, cell size 1 and bottom edge 0, y = 9.5
            // gives row 0 and y = 0 gives 10, clamped to row 9.
            int val = Math.min(numberRows - 1, (int) (numberRows - (yVals[i] - location.getY()) / cellSize));
            int index = val * numberCols + col;
            buf.position(0);
            // Indexes outside the grid or past the bytes actually read give no-data in place of a
            // read.
            float value = (index < 0 || index >= cellCount || index * 4L + 4 > buf.capacity())
                    ? getNoDataValue() : buf.getFloat(index * 4);

            returnArray[i] = (value == getNoDataValue() || Float.isNaN(value)) ? getNoDataValue() : value;
        }
        return returnArray;

    }

    @Override
    public float getNoDataValue() {
        return header.getNoDataValue();
    }

    @Override
    public float getMinValue() {
        // The min and max start inverted (min above max), so this holds until valid values have
        // been scanned; getValues then loads the header and fills them.
        if (header == null || header.getMinValue() > header.getMaxValue()) getValues();
        return header.getMinValue();
    }

    @Override
    public float getMaxValue() {
        if (header == null || header.getMinValue() > header.getMaxValue()) getValues();
        return header.getMaxValue();
    }

    @Override
    public double getUpperLeftX() {
        return header.getLowerLeftX();
    }

    @Override
    public double getUpperLeftY() {
        // The top edge is the bottom edge plus the grid height, for example 200 + 5 rows × 10 =
        // 250.
        return header.getLowerLeftY() + header.getNumberRows() * header.getCellSize();
    }

    @Override
    public WorldRect getExtents() {
        loadHeader();
        return header != null ? header.getExtents() : null;
    }

    @Override
    public void close() {
        closeDataStream();
    }

    /**
     * Returns the number of cells in the raster, checking that the
     * dimensions are non-negative and that the data fits in a byte buffer.
     */
    private static long cellCount(int numRows, int numColumns) {
        // Multiplied as long so that large dimensions cannot wrap before the check.
        long count = (long) numRows * numColumns;
        // Dividing by 4 leaves room for four bytes per float, for example 23170 × 23170 passes and
        // 23171 × 23171 fails.
        if (numRows < 0 || numColumns < 0 || count > Integer.MAX_VALUE / 4) {
            throw new IllegalStateException("Invalid raster dimensions: " + numColumns + " x " + numRows);
        }
        return count;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
