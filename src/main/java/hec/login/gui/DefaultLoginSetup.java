package hec.login.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Shows and edits the login servers in a table: a name column, a URL column, and the columns
 * a subclass adds in configureTableModel. The table is built when the dialog is first shown,
 * after the subclass is made; configureTableRendering then sets up its columns' editors.
 */
public class DefaultLoginSetup extends JDialog
{
  /** Reads and writes one column of a server row */
  public interface ColumnGetterSetter
  {
    Object getValue(Map<String, Object> row);

    void setValue(Map<String, Object> row, Object value);
  }

  /** The servers, one row each, with a ColumnInfo and a ColumnGetterSetter per column */
  public static class LoginSetupTableModel extends AbstractTableModel
  {
    private final List<Map<String, Object>> _rows;
    private final Map<Integer, ColumnInfo> _columns = new TreeMap<Integer, ColumnInfo>();
    private final Map<Integer, ColumnGetterSetter> _getterSetters = new TreeMap<Integer, ColumnGetterSetter>();

    LoginSetupTableModel(List<Map<String, Object>> rows)
    {
      _rows = rows;
    }

    public void putColumnInfo(int column, ColumnInfo info)
    {
      _columns.put(column, info);
    }

    public void putColumnGetterSetter(int column, ColumnGetterSetter getterSetter)
    {
      _getterSetters.put(column, getterSetter);
    }

    public int getRowCount() { return _rows.size(); }
    public int getColumnCount() { return _columns.size(); }
    public String getColumnName(int column) { return _columns.get(column).getHeader(); }
    public Class<?> getColumnClass(int column) { return _columns.get(column).getColumnClass(); }
    public boolean isCellEditable(int row, int column) { return true; }

    public Object getValueAt(int row, int column)
    {
      return _getterSetters.get(column).getValue(_rows.get(row));
    }

    public void setValueAt(Object value, int row, int column)
    {
      _getterSetters.get(column).setValue(_rows.get(row), value);
      fireTableCellUpdated(row, column);
    }
  }

  /** A column of a row setting */
  private static ColumnGetterSetter setting(String key)
  {
    return new ColumnGetterSetter()
    {
      public Object getValue(Map<String, Object> row) { return row.get(key); }
      public void setValue(Map<String, Object> row, Object value) { row.put(key, value); }
    };
  }

  protected final List<Integer> _colWidthsList = new ArrayList<Integer>();
  protected final LoginSetupTableModel _tableModel;
  protected JTable _table;

  public DefaultLoginSetup(Window owner, ServerInfoDelegate delegate, String title)
  {
    super(owner, title, ModalityType.MODELESS);
    _tableModel = new LoginSetupTableModel(delegate.getServers());
    _tableModel.putColumnInfo(0, new ColumnInfo("Server", String.class));
    _tableModel.putColumnGetterSetter(0, setting("name"));
    _tableModel.putColumnInfo(1, new ColumnInfo("URL", String.class));
    _tableModel.putColumnGetterSetter(1, setting("url"));
    _colWidthsList.add(150);
    _colWidthsList.add(250);
    JButton close = new JButton("Close");
    close.addActionListener(e -> dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(close);
    getContentPane().add(buttons, BorderLayout.SOUTH);
  }

  /** Adds the subclass's columns to the model */
  protected void configureTableModel()
  {
  }

  /** Sets up the subclass's columns' renderers and editors */
  protected void configureTableRendering()
  {
  }

  public void setVisible(boolean visible)
  {
    if (visible && _table == null) {
      configureTableModel();
      _table = new JTable(_tableModel);
      for (int column = 0; column < _colWidthsList.size(); column++)
        _table.getColumnModel().getColumn(column).setPreferredWidth(_colWidthsList.get(column));
      configureTableRendering();
      getContentPane().add(new JScrollPane(_table), BorderLayout.CENTER);
      pack();
    }
    super.setVisible(visible);
  }
}
