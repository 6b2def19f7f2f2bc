package hec.webedit.client;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import javax.swing.table.AbstractTableModel;

/**
 * One series as a table column: a row per time with its value.
 */
public class ColumnTableModel extends AbstractTableModel
{
  private final String _timeSeriesIdentifier;
  private final String _label;
  private final TimeSeriesContainer _data;

  /**
   * @param data the values, or null when they could not be read
   */
  public ColumnTableModel(String timeSeriesIdentifier, String label, TimeSeriesContainer data)
  {
    _timeSeriesIdentifier = timeSeriesIdentifier;
    _label = label;
    _data = data;
  }

  /** @return the time-series id or pathname the column shows */
  public String getTimeSeriesIdentifier()
  {
    return _timeSeriesIdentifier;
  }

  public int getRowCount()
  {
    return _data == null ? 0 : _data.numberValues;
  }

  public int getColumnCount()
  {
    return 2;
  }

  public String getColumnName(int column)
  {
    return column == 0 ? "Date / Time" : _label;
  }

  public Object getValueAt(int row, int column)
  {
    if (column == 1)
      return _data.values[row];
    HecTime time = new HecTime();
    time.set(_data.times[row]);
    return time.dateAndTime();
  }
}
