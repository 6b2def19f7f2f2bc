package hec.dataui.tx.awt;

import hec.gfx2d.TimeSeriesDataSetBase;
import hec.io.TimeSeriesContainer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

/**
 * Verifies a time series: a plot of it (the Y axis named by its units) above the editor table
 * of its values, estimates and revised values. When it opens, the first estimate is selected
 * for editing; Print Preview shows the plot as it prints.
 */
public class VerifyDataDlg extends JDialog implements Printable
{
  private final JFreeChart _chart;
  private final JTable _table;

  public VerifyDataDlg(Window owner, String title, TimeSeriesContainer tsc, VerifyTSDataSetBase dataSet)
  {
    super(owner, title);
    TimeSeriesDataSetBase plotData = new VerifyDataDlgDataSet(this, tsc, tsc);
    _chart = ChartFactory.createTimeSeriesChart(title, "Time", plotData.getYAxisName(), plotData.toCollection(), false, true, false);
    _table = new JTable(dataSet);
    JButton preview = new JButton("Print Preview");
    preview.addActionListener(e -> new PreviewThread(this).start());
    JButton close = new JButton("Close");
    close.addActionListener(e -> dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(preview);
    buttons.add(close);
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new ChartPanel(_chart), new JScrollPane(_table));
    split.setResizeWeight(0.6);
    getContentPane().add(split, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new DialogWindowListener(this));
    setSize(700, 600);
  }

  public JFreeChart getChart()
  {
    return _chart;
  }

  /** Selects the first estimate for editing */
  void handleWindowOpened()
  {
    VerifyTSDataSetBase model = (VerifyTSDataSetBase)_table.getModel();
    if (model.getRowCount() > 0) {
      _table.changeSelection(0, model.getEstimateDataColumnIndex(), false, false);
      _table.requestFocusInWindow();
    }
  }

  /** Closes the dialog, ending any edit in progress first */
  void handleWindowClosing(WindowEvent e)
  {
    if (_table.getCellEditor() != null)
      _table.getCellEditor().stopCellEditing();
    dispose();
  }

  /** Prints the plot on one page */
  public int print(Graphics graphics, PageFormat format, int page)
  {
    if (page > 0)
      return NO_SUCH_PAGE;
    _chart.draw((Graphics2D)graphics, new Rectangle2D.Double(format.getImageableX(), format.getImageableY(),
        format.getImageableWidth(), format.getImageableHeight()));
    return PAGE_EXISTS;
  }
}
