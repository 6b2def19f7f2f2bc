/*
 * Shows database time series in a read-only table. replacePathnames clears the table and adds a
 * template and a blank row for each usable choice. It then sets a wait cursor and starts a
 * DataStatusLoader with LOAD_NOW. updateRowData fills the rows whose name matches a loaded
 * container, and updateStatus reports the count and restores the cursor. The browser is built on
 * first use and reused afterwards.
 */
package hec.dataui.summary.awt;

import hec.cwmsVue.CwmsVueBrowserInterface;
import hec.data.tx.DataSetTxException;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.db.DataAccessFactory;
import hec.db.TimeSeriesLoader;
import hec.dssgui.DataReference;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The status of time series of the database: a row per series with its number of values, the
 * missing ones, and its last time and value. "Choose Series..." opens a browser of the
 * database; the series chosen there are loaded and their rows filled.
 */
public class DataStatusSummary extends JFrame implements CwmsVueBrowserInterface
{
  private static final String[] COLUMNS = {"Time Series", "Values", "Missing", "Last Time", "Last Value"};
  private final DataAccessFactory _dataAccessFactory;
  private final DefaultTableModel _rows = new DefaultTableModel(COLUMNS, 0)
  {
    // Returning false for every cell keeps the summary table read-only.
    public boolean isCellEditable(int row, int column)
    {
      return false;
    }
  };
  private final JLabel _status = new JLabel(" ");
  private DataStatusBrowser _browser;

  public DataStatusSummary(DataAccessFactory dataAccessFactory)
  {
    super("Data Status Summary");
    _dataAccessFactory = dataAccessFactory;
    JButton choose = new JButton("Choose Series...");
    choose.addActionListener(e -> showBrowser());
    JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
    top.add(choose);
    getContentPane().add(top, BorderLayout.NORTH);
    getContentPane().add(new JScrollPane(new JTable(_rows)), BorderLayout.CENTER);
    getContentPane().add(_status, BorderLayout.SOUTH);
    setSize(700, 400);
  }

  /** Opens the database's browser, made once */
  public void showBrowser()
  {
    // The browser is stored only after openCwms returns, so if that call throws, the next click
    // builds a new browser.
    if (_browser == null) {
      DataStatusBrowser browser = new DataStatusBrowser(this, this, "Choose Series", false);
      browser.openCwms();
      _browser = browser;
    }
    _browser.setVisible(true);
  }

  /**
   * Loads the chosen series (DataReferences or time-series ids).
   */
  public void replacePathnames(Vector pathnames)
  {
    Vector<DataSetTxTemplate> templates = new Vector<DataSetTxTemplate>();
    // Rows from an earlier choice are dropped before the new ones are added.
    _rows.setRowCount(0);
    for (Object chosen : pathnames) {
      // Anything that is not a DataReference is used as its string form, so a null element becomes
      // "null".
      String tsId = chosen instanceof DataReference ? ((DataReference)chosen).getPathname() : String.valueOf(chosen);
      try {
        // If DescriptionTx refuses the id, the choice is only printed and gets neither a template
        // nor a row.
        templates.add(new DataSetTxTemplate(new DescriptionTx(tsId)));
        _rows.addRow(new Object[] {tsId, "", "", "", ""});
      }
      catch (DataSetTxException e) {
        System.out.println("Not a time series of the database: " + tsId);
      }
    }
    // The wait cursor is set here and cleared by resetCursor, which updateStatus calls.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    _status.setText("Loading " + templates.size() + " series...");
    new DataStatusLoader(this, _dataAccessFactory, templates, TimeSeriesLoader.LOAD_NOW).load();
  }

  /** Fills the row of the loaded series */
  public void updateRowData(TimeSeriesContainer tsc)
  {
    int missing = 0;
    int last = -1;
    // Example: values 1.0, missing, 3.0, missing give missing = 2 and last = 2, so the last time
    // and value come from index 2.
    for (int i = 0; i < tsc.numberValues; i++)
      if (rma.util.RMAConst.isValidValue(tsc.values[i]))
        last = i;
      else
        missing++;
    HecTime time = new HecTime();
    // With no valid value, last stays -1 and the last time and value cells are left blank.
    if (last >= 0)
      time.set(tsc.times[last]);
    // Every row whose id equals the container's fullName is filled, including duplicates. A name
    // that matches no row changes nothing.
    for (int row = 0; row < _rows.getRowCount(); row++)
      if (_rows.getValueAt(row, 0).equals(tsc.fullName)) {
        _rows.setValueAt(tsc.numberValues, row, 1);
        _rows.setValueAt(missing, row, 2);
        _rows.setValueAt(last >= 0 ? time.dateAndTime() : "", row, 3);
        _rows.setValueAt(last >= 0 ? tsc.values[last] : "", row, 4);
      }
  }

  /** Shows that loading ended */
  public void updateStatus(Vector loaded)
  {
    // The total counts only the rows that were added, so ids refused earlier are not included.
    _status.setText("Loaded " + loaded.size() + " of " + _rows.getRowCount() + " series");
    resetCursor();
  }

  public void resetCursor()
  {
    setCursor(Cursor.getDefaultCursor());
  }
}
