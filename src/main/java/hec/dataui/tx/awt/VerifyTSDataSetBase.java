package hec.dataui.tx.awt;

import hec.heclib.util.HecTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.table.AbstractTableModel;

/**
 * A time series to verify, as a table: a row per time with its value, an estimate (at first
 * the value) and the revised value (the estimate, which the user edits). Column names may hold
 * "%S", which stands for the units. Subclasses say which column shows what (-1 for none).
 */
public abstract class VerifyTSDataSetBase extends AbstractTableModel
{
  static final long serialVersionUID = 1L;
  protected String[] m_columnNames = new String[0];
  protected int _precision = 2;
  private final String _title;
  private final int _column;
  private int[] _times = new int[0];
  private double[] _values = new double[0];
  private int[] _quality;
  private double[] _estimates = new double[0];
  private boolean _editableQuality;
  private boolean _regularInterval;
  private boolean _instantaneous;
  private boolean _swapXY;
  private int _yParameterId = -1;
  private int[] _columnParameters;
  private String _yUnits = "";
  private int _unitSystem;
  private TimeZone _timeZone = TimeZone.getTimeZone("GMT");

  /**
   * @param column the data set's column among the plot's data sets
   * @param window the plot window it is shown in
   */
  protected VerifyTSDataSetBase(String title, int column, int window)
  {
    _title = title;
    _column = column;
  }

  public String getTitle() { return _title; }
  public int getColumn() { return _column; }

  public void setColumnNames(String[] names) { m_columnNames = names; fireTableStructureChanged(); }

  /** Sets the values and their quality (or null); the estimates start as a copy */
  public void setValueData(double[] values, int[] quality)
  {
    _values = values;
    _quality = quality;
    _estimates = values.clone();
    fireTableDataChanged();
  }

  public void setValueTimes(int[] times) { _times = times; fireTableDataChanged(); }
  public int[] getTimes() { return _times; }
  /** @return the estimates themselves, not a copy */
  public double[] getEstimateData() { return _estimates; }
  public void setEditableQuality(boolean editable) { _editableQuality = editable; }
  public void setRegularIntervalData(boolean regular) { _regularInterval = regular; }
  public void setInstantaneous(boolean instantaneous) { _instantaneous = instantaneous; }
  public boolean isInstantaneous() { return _instantaneous; }
  public void setYParameterId(int id) { _yParameterId = id; }
  public int getYParameterId() { return _yParameterId; }
  public void setColumnParameters(int[] parameters) { _columnParameters = parameters; }
  public void setYUnits(String units) { _yUnits = units; fireTableStructureChanged(); }
  public void setUnitSystem(int unitSystem) { _unitSystem = unitSystem; }
  public int getUnitSystem() { return _unitSystem; }
  public void setTimeZone(TimeZone timeZone) { _timeZone = timeZone; }
  public void setPrecision(int precision) { _precision = precision; }

  /** @return the value index of a row, or -1 when the row has none */
  public int getValueIndex(int row)
  {
    return row >= 0 && row < _values.length && row < _times.length ? row : -1;
  }

  /** @return the revised values: the estimates as edited */
  public double[] getRevisedData() { return _estimates; }

  /** @return the values' quality, or null when they have none */
  public int[] getRevisedQuality() { return _quality; }

  public int getIntervalMinutes() { return -1; }
  public abstract int getDateTimeColumnIndex();
  public abstract int getRawDataColumnIndex();
  public abstract int getRawQualityColumnIndex();
  public abstract int getValueDataColumnIndex();
  public abstract int getValueQualityColumnIndex();
  public abstract int getValueTestColumnIndex();
  public abstract int getEstimateDataColumnIndex();
  public abstract int getEstimateQualityColumnIndex();
  public abstract int getRevisedDataColumnIndex();
  public abstract int getRevisedQualityColumnIndex();

  /** @return true when the data's time window was changed */
  public boolean resetTimeWindow(HecTime begin, HecTime end) { return false; }
  public boolean canSwapXYValues() { return true; }
  public boolean swapXYValues() { _swapXY = !_swapXY; return true; }
  public void setSwapXYValues(boolean swap) { _swapXY = swap; }

  public int getRowCount() { return _times.length; }
  public int getColumnCount() { return m_columnNames.length; }

  public String getColumnName(int column)
  {
    return m_columnNames[column].replace("%S", _yUnits);
  }

  public boolean isCellEditable(int row, int column)
  {
    return column == getEstimateDataColumnIndex() && getValueIndex(row) != -1;
  }

  public Object getValueAt(int row, int column)
  {
    if (column == getDateTimeColumnIndex()) {
      HecTime time = new HecTime();
      time.set(_times[row]);
      SimpleDateFormat format = new SimpleDateFormat("ddMMMyyyy HHmm", Locale.US);
      format.setTimeZone(_timeZone);
      return format.format(new Date(time.getTimeInMillis(0)));
    }
    int index = getValueIndex(row);
    if (index == -1)
      return null;
    double value = column == getValueDataColumnIndex() ? _values[index]
      : column == getEstimateDataColumnIndex() || column == getRevisedDataColumnIndex() ? _estimates[index] : Double.NaN;
    return rma.util.RMAConst.isValidValue(value) ? String.format("%." + _precision + "f", value) : "";
  }

  /** Sets an estimate; blank is the missing value, other text that is no number is ignored */
  public void setValueAt(Object value, int row, int column)
  {
    int index = getValueIndex(row);
    if (column != getEstimateDataColumnIndex() || index == -1)
      return;
    String text = String.valueOf(value).trim();
    if (text.isEmpty())
      _estimates[index] = rma.util.RMAConst.UNDEF_DOUBLE;
    else
      try {
        _estimates[index] = Double.parseDouble(text);
      }
      catch (NumberFormatException e) {
        return;
      }
    fireTableRowsUpdated(row, row);
  }
}
