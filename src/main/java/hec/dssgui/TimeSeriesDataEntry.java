/*
 * A non-modal dialog with a TimeSeriesDataEntryPanel above a Save and Close row. Save refuses
 * until the panel holds a container, copies the panel's name, type, units and table values into
 * it, then writes it through the data manager; a write error is shown and the dialog stays open.
 * The constructor calls buildEntryPanel before adding the buttons, so an override of it decides
 * what fills row 0.
 */
package hec.dssgui;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A window to enter a time series and save it through the data manager.
 */
public class TimeSeriesDataEntry extends JDialog
{
  protected JFrame _parent;
  protected CombinedDataManager _dataManager;
  protected TimeSeriesDataEntryPanel _entryPanel;

  public TimeSeriesDataEntry(JFrame parent, CombinedDataManager dataManager)
  {
    // Not modal, so the parent window stays usable while data is entered.
    super(parent, "Time Series Data Entry", false);
    _parent = parent;
    _dataManager = dataManager;
    getContentPane().setLayout(new GridBagLayout());
    buildEntryPanel();
    JButton saveButton = new JButton("Save");
    saveButton.addActionListener(e -> save());
    JButton closeButton = new JButton("Close");
    closeButton.addActionListener(e -> dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(saveButton);
    buttons.add(closeButton);
    // Row 1 has no vertical weight, so extra height goes to the entry panel in row 0.
    getContentPane().add(buttons, new GridBagConstraints(0, 1, 1, 1, 1., 0., GridBagConstraints.EAST,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    pack();
    setLocationRelativeTo(parent);
  }

  protected void buildEntryPanel()
  {
    _entryPanel = new TimeSeriesDataEntryPanel(_parent, _dataManager);
    _entryPanel.build();
    getContentPane().add(_entryPanel, new GridBagConstraints(0, 0, 1, 1, 1., 1., GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  private void save()
  {
    // The panel creates its container only when values are generated.
    if (_entryPanel._timeSeriesContainer == null) {
      JOptionPane.showMessageDialog(this, "Enter or generate values first", "Save", JOptionPane.WARNING_MESSAGE);
      return;
    }
    // Must run before the write, or values typed in the table and edits to the pathname, type and
    // units would not reach the container.
    _entryPanel.updateContainers();
    try {
      _dataManager.write(_entryPanel._timeSeriesContainer);
      System.out.println("Saved " + _entryPanel._timeSeriesContainer.fullName);
    }
    catch (IOException e) {
      JOptionPane.showMessageDialog(this, "Cannot save: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }
}
