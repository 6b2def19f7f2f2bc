package hec.dssgui;

import hec.io.DataContainer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A panel of a math tab listing the data sets to work on. buildPanel() lays it out; it is
 * called after construction.
 */
class DataSetPanel extends JPanel
{
  protected final GeneralTab _tab;
  protected JLabel _dataSetLabel = new JLabel("Data Sets");
  protected JList _dataSetList = new JList();
  protected JScrollPane _dataSetScrollPane = new JScrollPane(_dataSetList);
  private Class _listClassType;
  private Class _selectedClassType;

  DataSetPanel(GeneralTab tab)
  {
    _tab = tab;
  }

  protected void buildPanel()
  {
    setLayout(new GridBagLayout());
    _dataSetLabel.setLabelFor(_dataSetList);
    add(_dataSetLabel, new GridBagConstraints(0, 0, 1, 1, 1., 0., GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    add(_dataSetScrollPane, new GridBagConstraints(0, 1, 1, 1, 1., 1., GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
  }

  /**
   * Lists only data sets of this class; null lists all.
   */
  void setListClassType(Class listClassType)
  {
    _listClassType = listClassType;
  }

  /**
   * Selects only data sets of this class; null selects any.
   */
  void setSelectedClassType(Class selectedClassType)
  {
    _selectedClassType = selectedClassType;
  }

  public boolean isComputable()
  {
    return _dataSetList.getSelectedIndex() != -1;
  }

  public void setSelectedDataContainer(DataContainer container)
  {
    if (_selectedClassType == null || _selectedClassType.isInstance(container))
      _dataSetList.setSelectedValue(container, true);
  }

  public void setDataContainers(Vector dataSets)
  {
    Vector listed = new Vector();
    for (Object dataSet : dataSets)
      if (_listClassType == null || _listClassType.isInstance(dataSet))
        listed.add(dataSet);
    _dataSetList.setListData(listed);
  }

  /**
   * Shows <b>text</b> on the math dialog's status line.
   */
  public void setStatusLineText(String text)
  {
    _tab._parent.setStatusLineText(text);
  }

  void setStatusLineText(String prefix, JLabel label, String suffix)
  {
    setStatusLineText(prefix + label.getText().trim() + suffix);
  }

  void clearStatusLineText()
  {
    setStatusLineText("");
  }
}
