package hec.dssgui;

import hec.io.DataContainer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The math dialog: works on a set of data sets, one of them selected; Compute runs the tab.
 */
public class MathDialog extends JDialog
{
  private final Vector _dataSets;
  private final DataContainer _selectedDataSet;
  private final JLabel _statusLine = new JLabel(" ");
  private final GeneralTab _generalTab;

  /**
   * @param dataSets the DataContainers to work on, or null for none
   * @param selectedDataSet the one selected at first, or null
   */
  public MathDialog(Window owner, Vector dataSets, DataContainer selectedDataSet)
  {
    super(owner, "Math Functions");
    _dataSets = dataSets == null ? new Vector() : dataSets;
    _selectedDataSet = selectedDataSet;
    _generalTab = new GeneralTab(this);
    JTabbedPane tabs = new JTabbedPane();
    tabs.addTab("General", _generalTab);
    JButton compute = new JButton("Compute");
    compute.addActionListener(e -> {
      if (_generalTab.isComputable())
        _generalTab.compute();
    });
    JButton close = new JButton("Close");
    close.addActionListener(e -> dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(compute);
    buttons.add(close);
    JPanel bottom = new JPanel(new BorderLayout());
    bottom.add(buttons, BorderLayout.NORTH);
    bottom.add(_statusLine, BorderLayout.SOUTH);
    getContentPane().add(tabs, BorderLayout.CENTER);
    getContentPane().add(bottom, BorderLayout.SOUTH);
    setSize(450, 400);
  }

  public Vector getDataSets()
  {
    return _dataSets;
  }

  public DataContainer getSelectedDataSet()
  {
    return _selectedDataSet;
  }

  public void setStatusLineText(String text)
  {
    _statusLine.setText(text.isEmpty() ? " " : text);
  }
}
