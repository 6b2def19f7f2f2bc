package hec.login.gui;

/**
 * A column of the login setup's table: its header and the class of its values.
 */
public class ColumnInfo
{
  private final String _header;
  private final Class<?> _columnClass;

  public ColumnInfo(String header, Class<?> columnClass)
  {
    _header = header;
    _columnClass = columnClass;
  }

  public String getHeader()
  {
    return _header;
  }

  public Class<?> getColumnClass()
  {
    return _columnClass;
  }
}
