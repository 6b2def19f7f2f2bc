package hec.heclib.grid;

/**
 * The cells of one grid, row by row from the lower left, with its cell size, lower-left
 * corner and units. The missing value is -3.4028234663852886E38.
 */
public class GridData
{
  private final int _numberOfCellsX;
  private final int _numberOfCellsY;
  private final float _cellSize;
  private final float _lowerLeftX;
  private final float _lowerLeftY;
  private final String _units;
  private final float[] _data;

  public GridData(int numberOfCellsX, int numberOfCellsY, float cellSize, float lowerLeftX,
      float lowerLeftY, String units, float[] data)
  {
    _numberOfCellsX = numberOfCellsX;
    _numberOfCellsY = numberOfCellsY;
    _cellSize = cellSize;
    _lowerLeftX = lowerLeftX;
    _lowerLeftY = lowerLeftY;
    _units = units;
    _data = data;
  }

  public int getNumberOfCellsX() { return _numberOfCellsX; }
  public int getNumberOfCellsY() { return _numberOfCellsY; }
  public float getCellSize() { return _cellSize; }
  public float getLowerLeftX() { return _lowerLeftX; }
  public float getLowerLeftY() { return _lowerLeftY; }
  public String getUnits() { return _units; }
  public float[] getData() { return _data; }
}
