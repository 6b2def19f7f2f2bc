/*
 * Builds a form for one time series and keeps a TimeSeriesContainer in step with it. The pathname
 * lives in a DSSPathname shared with PathnamePanel; Generate reads the date and time fields, asks
 * TimeSeriesMath for a regular series at the E part's interval holding the initial value, and
 * shows it in EntryTable. Values typed into the table stay in the table model until
 * updateContainers, which also copies name, type and units, writes them into the container. build
 * must be called after construction, since it creates _pathnamePanel, which getDSSPathname needs.
 */
package hec.dssgui;

import hec.heclib.dss.DSSPathname;
import hec.heclib.util.HecDouble;
import hec.heclib.util.HecTime;
import hec.hecmath.HecMathException;
import hec.hecmath.TimeSeriesMath;
import hec.io.TimeSeriesContainer;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import rma.util.RMAConst;

/**
 * Enters a time series: its pathname, type and units, and its values, typed into the table
 * or generated at a regular interval from a start and end date.
 */
public class TimeSeriesDataEntryPanel extends JPanel
{
  protected final JFrame _parent;
  protected final CombinedDataManager _dataManager;
  protected DSSPathname _path = new DSSPathname();
  protected PathnamePanel _pathnamePanel;
  protected JLabel _labelType = new JLabel("Type:");
  protected JComboBox _typeComboBox = new JComboBox(new String[] {"INST-VAL", "PER-AVER", "PER-CUM"});
  protected JPanel _typePanel = new JPanel(new GridBagLayout());
  protected JTextField _unitsTextField = new JTextField(8);
  protected TimeSeriesContainer _timeSeriesContainer;
  protected EntryTable _table = new EntryTable();
  /**
   * Read from the date and time fields just before each generation.
   */
  protected String _sdate, _stime, _edate, _etime;
  protected ValueField _initialAutoValueTextField = new ValueField();
  protected JTabbedPane _tabbedPane = new JTabbedPane();
  private final JTextField _startDateField = new JTextField(9);
  private final JTextField _startTimeField = new JTextField("0100", 4);
  private final JTextField _endDateField = new JTextField(9);
  private final JTextField _endTimeField = new JTextField("2400", 4);

  public TimeSeriesDataEntryPanel(JFrame parent, CombinedDataManager dataManager)
  {
    super(new GridBagLayout());
    _parent = parent;
    _dataManager = dataManager;
  }

  /**
   * Lays out the pathname, the type and units, and the table and generate tabs.
   */
  public void build()
  {
    buildPathnamePanel();
    buildSpecsPanel();
    JPanel autoPanel = new JPanel(new GridBagLayout());
    Component[] autoFields = {new JLabel("Start date:"), _startDateField, new JLabel("time:"), _startTimeField,
      new JLabel("End date:"), _endDateField, new JLabel("time:"), _endTimeField,
      new JLabel("Initial value:"), _initialAutoValueTextField};
    // Ten components sit four to a row: i % 4 is the column and i / 4 the row, so the initial
    // value field (i = 9) lands at column 1, row 2, and the Generate button goes under it.
    for (int i = 0; i < autoFields.length; i++)
      autoPanel.add(autoFields[i], cell(i % 4, i / 4));
    JButton generateButton = new JButton("Generate");
    generateButton.addActionListener(this::generateAutoActionPerformed);
    autoPanel.add(generateButton, cell(1, 3));
    _tabbedPane.addTab("Table", new JScrollPane(_table));
    _tabbedPane.addTab("Generate", autoPanel);
    // A relative gridy puts each component added this way in the row after the previous one, so
    // the pathname, the units and type, and the tabs stack in the order build adds them.
    GridBagConstraints g = cell(0, GridBagConstraints.RELATIVE);
    g.gridwidth = GridBagConstraints.REMAINDER;
    g.weightx = g.weighty = 1.;
    g.fill = GridBagConstraints.BOTH;
    add(_tabbedPane, g);
  }

  /**
   * Left-aligned, unstretched cell with small margins, shared by every layout in this panel.
   */
  private static GridBagConstraints cell(int x, int y)
  {
    GridBagConstraints g = new GridBagConstraints();
    g.gridx = x;
    g.gridy = y;
    g.anchor = GridBagConstraints.WEST;
    g.insets = new Insets(2, 5, 2, 5);
    return g;
  }

  protected void buildPathnamePanel()
  {
    _pathnamePanel = new PathnamePanel(_path);
    GridBagConstraints g = cell(0, GridBagConstraints.RELATIVE);
    g.gridwidth = GridBagConstraints.REMAINDER;
    g.fill = GridBagConstraints.HORIZONTAL;
    add(_pathnamePanel, g);
  }

  protected void buildSpecsPanel()
  {
    _typePanel.add(new JLabel("Units:"), cell(0, 0));
    _typePanel.add(_unitsTextField, cell(1, 0));
    _typePanel.add(_labelType, cell(2, 0));
    _typePanel.add(_typeComboBox, cell(3, 0));
    GridBagConstraints g = cell(0, GridBagConstraints.RELATIVE);
    g.gridwidth = GridBagConstraints.REMAINDER;
    g.fill = GridBagConstraints.HORIZONTAL;
    add(_typePanel, g);
  }

  /**
   * @return the pathname as the pathname fields give it
   */
  public DSSPathname getDSSPathname()
  {
    // Rebuilding _path from the part fields picks up parts typed without pressing Enter.
    _pathnamePanel.readText();
    return _path;
  }

  /**
   * Copies the name, type, units and the table's values into the container.
   */
  public void updateContainers()
  {
    // Before the first Generate there is nothing to update.
    if (_timeSeriesContainer == null)
      return;
    _timeSeriesContainer.fullName = getDSSPathname().pathname();
    _timeSeriesContainer.type = (String)_typeComboBox.getSelectedItem();
    _timeSeriesContainer.units = _unitsTextField.getText().trim();
    // The counts are required by the table's method but not used here.
    _table.updateContainers(new int[3]);
  }

  protected void setStartDate()
  {
    _sdate = _startDateField.getText().trim();
    _stime = _startTimeField.getText().trim();
  }

  protected void setEndDate()
  {
    _edate = _endDateField.getText().trim();
    _etime = _endTimeField.getText().trim();
  }

  /**
   * Shows the container again, keeping the values typed into the table.
   */
  protected void updateTable()
  {
    // Table edits are written into the container first; otherwise redisplaying it would overwrite
    // what was typed. The table keeps its edit state and selects row 0.
    _table.updateContainers(new int[3]);
    _table.setData(_timeSeriesContainer, _table.isEditable(), 0);
  }

  /**
   * Generates values at the E part's interval into the table.
   */
  public void generateAutoActionPerformed(ActionEvent e)
  {
    setStartDate();
    setEndDate();
    try {
      // The container is made once, so later Generate clicks reuse the same object.
      if (_timeSeriesContainer == null)
        _timeSeriesContainer = new TimeSeriesContainer();
      // Date and time are joined by a space; the interval is the E part as the fields give it, and
      // a blank or non-numeric initial value passes UNDEF_DOUBLE, which the table shows as blank
      // cells.
      TimeSeriesMath.generateRegularIntervalTimeSeries(_sdate + " " + _stime, _edate + " " + _etime,
          getDSSPathname().ePart(), _initialAutoValueTextField.getValueUndefined(RMAConst.UNDEF_DOUBLE))
          .getData(_timeSeriesContainer);
      HecDouble value = new HecDouble(_initialAutoValueTextField.getText());
      // Precision is taken from the initial value's text only when it is a number; otherwise the
      // container's precision is left as it was.
      if (value.isDefined())
        _timeSeriesContainer.precision = value.precision();
      _table.setData(_timeSeriesContainer, true, 0);
      // Switches to the Table tab so the generated values are seen.
      _tabbedPane.setSelectedIndex(0);
    }
    catch (HecMathException error) {
      JOptionPane.showMessageDialog(this, error.toString(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * The six parts of the pathname as text fields, with a choice of A parts and of
   * durations (E parts).
   */
  protected class PathnamePanel extends JPanel
  {
    protected JComboBox APartComboBox = new JComboBox();
    protected JComboBox durationComboBox = new JComboBox(new String[] {"0", "15Minutes", "1Hour", "1Day"});
    protected JTextField APartTextField = new JTextField(8);
    protected JTextField EPartTextField = new JTextField(6);
    /**
     * Indexes 0 to 5 are parts A to F; the A and E fields are also reachable by name.
     */
    protected final JTextField[] _partFields = {APartTextField, new JTextField(8), new JTextField(6),
      new JTextField(6), EPartTextField, new JTextField(6)};
    /**
     * The same DSSPathname as the outer panel's, so readText changes what getDSSPathname returns.
     */
    protected DSSPathname _path;

    protected PathnamePanel(DSSPathname path)
    {
      super(new GridBagLayout());
      _path = path;
      APartComboBox.setEditable(true);
      // Choosing an A part writes it into _path and refreshes all six fields from it.
      APartComboBox.addActionListener(e -> {
        _path.setAPart(String.valueOf(APartComboBox.getSelectedItem()));
        setText();
      });
      durationComboBox.setEditable(true);
      add(APartComboBox, cell(0, 0));
      add(durationComboBox, cell(7, 0));
      // A, E and F in the first row, B, C and D below them
      int[][] cells = {{2, 0}, {3, 1}, {4, 1}, {5, 1}, {6, 0}, {8, 0}};
      for (int i = 0; i < _partFields.length; i++) {
        GridBagConstraints g = cell(cells[i][0], cells[i][1]);
        g.fill = GridBagConstraints.HORIZONTAL;
        add(_partFields[i], g);
        // Enter in any part field rebuilds the whole pathname from all six.
        _partFields[i].addActionListener(e -> readText());
      }
      setText();
    }

    protected void readText()
    {
      // Trimmed parts "A", "B", "", "", "1Hour", "F" give "/A/B///1Hour/F/".
      _path.setPathname("/" + String.join("/", texts()) + "/");
    }

    private String[] texts()
    {
      String[] texts = new String[_partFields.length];
      for (int i = 0; i < texts.length; i++)
        texts[i] = _partFields[i].getText().trim();
      return texts;
    }

    protected void setText()
    {
      String[] parts = {_path.aPart(), _path.bPart(), _path.cPart(), _path.dPart(), _path.ePart(), _path.fPart()};
      // The reverse of readText: fields take their text from _path.
      for (int i = 0; i < parts.length; i++)
        _partFields[i].setText(parts[i]);
    }
  }

  /**
   * A text field for a number.
   */
  protected static class ValueField extends JTextField
  {
    ValueField()
    {
      super(8);
    }

    /**
     * @return the number typed, or <b>undefined</b> when the text is blank or no number
     */
    public double getValueUndefined(double undefined)
    {
      HecDouble value = new HecDouble(getText());
      return value.isDefined() ? value.value() : undefined;
    }
  }

  /**
   * The times and values of one time series; the value column shows the units in its
   * header.
   */
  protected static class EntryTable extends JTable
  {
    private final DefaultTableModel _model = new DefaultTableModel(new Object[] {"Date / Time", "Value"}, 0)
    {
      public boolean isCellEditable(int row, int column)
      {
        // The anonymous model reads the table's _editable at each call, so setEditable takes
        // effect without rebuilding the model.
        return column == 1 && _editable;
      }
    };
    private TimeSeriesContainer _container;
    private boolean _editable;

    EntryTable()
    {
      setModel(_model);
    }

    /**
     * Shows the container's values and selects row <b>selectedRow</b>.
     */
    public void setData(TimeSeriesContainer container, boolean editable, int selectedRow)
    {
      _container = container;
      _editable = editable;
      // Old rows are dropped before refilling; one HecTime is reused for every row.
      _model.setRowCount(0);
      HecTime time = new HecTime();
      for (int i = 0; i < container.numberValues; i++) {
        time.set(container.times[i]);
        double value = container.values[i];
        // Undefined values show as blank cells, which updateContainers turns back into
        // UNDEF_DOUBLE.
        _model.addRow(new Object[] {time.dateAndTime(), value == RMAConst.UNDEF_DOUBLE ? "" : format(value)});
      }
      // New column identifiers make the table rebuild its columns, so the header renderer is set
      // again below; the newline puts the units under "Value".
      _model.setColumnIdentifiers(new Object[] {"Date / Time", "Value\n" + container.units});
      setMlHeaderRenderer();
      // An empty series, or a row past its end, gets no selection instead of an out-of-range call.
      if (selectedRow < container.numberValues)
        setRowSelectionInterval(selectedRow, selectedRow);
    }

    private String format(double value)
    {
      // A negative precision uses Java's default text; precision 2 turns 3.14159 into "3.14".
      return _container.precision < 0 ? String.valueOf(value)
        : String.format("%." + _container.precision + "f", value);
    }

    /**
     * Shows each column name's lines one above the other in the header.
     */
    public void setMlHeaderRenderer()
    {
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer()
      {
        protected void setValue(Object value)
        {
          // The newline becomes an HTML break, so "Value\ncfs" shows as two centred lines.
          setText("<html><center>" + String.valueOf(value).replace("\n", "<br>") + "</center></html>");
        }
      };
      renderer.setHorizontalAlignment(JLabel.CENTER);
      for (int i = 0; i < getColumnCount(); i++) {
        TableColumn column = getColumnModel().getColumn(i);
        column.setHeaderRenderer(renderer);
      }
      // Repainting the header shows the new renderer at once.
      getTableHeader().repaint();
    }

    public void setEditable(boolean editable)
    {
      _editable = editable;
    }

    public boolean isEditable()
    {
      return _editable;
    }

    /**
     * Writes the table's values into the container; a blank cell is the missing value.
     * @param counts set to the number of values, of values changed and of cells that are
     * no number (left unchanged)
     */
    public void updateContainers(int[] counts)
    {
      // Committing the cell being edited keeps the last value typed from being lost.
      if (getCellEditor() != null)
        getCellEditor().stopCellEditing();
      // Counts are reset even when there is no container to update.
      counts[0] = counts[1] = counts[2] = 0;
      if (_container == null)
        return;
      // Bounded by both the row count and numberValues so neither index runs past its end.
      for (int i = 0; i < _model.getRowCount() && i < _container.numberValues; i++) {
        String text = String.valueOf(_model.getValueAt(i, 1)).trim();
        HecDouble value = new HecDouble(text);
        double newValue = text.isEmpty() ? RMAConst.UNDEF_DOUBLE : value.value();
        counts[0]++;
        // Three rows with one changed from 2.0 to 2.5 and one "abc" give counts {3, 1, 1}; the
        // "abc" value is kept as it was.
        if (!text.isEmpty() && !value.isDefined())
          counts[2]++;
        else if (newValue != _container.values[i]) {
          _container.values[i] = newValue;
          counts[1]++;
        }
      }
    }
  }
}
