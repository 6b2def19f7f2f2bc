package hec.webedit.client;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A table on the page (3 columns, 5 rows at first), placed through its scroll pane.
 */
public class WebEditTable extends JTable
{
  private final WebEditJScrollPane _scrollPane;

  public WebEditTable()
  {
    super(new DefaultTableModel(5, 3));
    _scrollPane = new WebEditJScrollPane(this);
  }

  public JScrollPane getScrollPane()
  {
    return _scrollPane;
  }

  /** Sizes the scroll pane to show the whole table and its header */
  public void resizeScrollPane()
  {
    Dimension table = getPreferredSize();
    Dimension header = getTableHeader().getPreferredSize();
    _scrollPane.setSize(table.width + 4, table.height + header.height + 4);
  }
}
