/*
 * A modal dialog that writes a copy of a data container under a new pathname. The DSSPathname
 * _path holds the current name; setText copies it into the whole-pathname field and the six part
 * fields, and Enter in either kind of field rewrites _path from them and then refreshes every
 * field. OK runs save, which applies a pending whole-pathname edit, clones the container, gives
 * the clone the new name and writes it through the data manager, closing the dialog only when the
 * write succeeds.
 */
package hec.dssgui;

import hec.heclib.dss.DSSPathname;
import hec.io.DataContainer;
import hec.io.TimeSeriesContainer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Saves a copy of a data set under a new name, edited as a whole pathname or part by part.
 */
public class SaveAs extends JDialog
{
  protected final ListSelection _parent;
  protected final CombinedDataManager _dataManager;
  protected DataContainer _dataContainer;
  protected DSSPathname _path;
  protected JTextField pathnameTextField = new JTextField(40);
  protected JTextField APartTextField = new JTextField();
  protected JTextField BPartTextField = new JTextField();
  protected JTextField CPartTextField = new JTextField();
  protected JTextField DPartTextField = new JTextField();
  protected JTextField EPartTextField = new JTextField();
  protected JTextField FPartTextField = new JTextField();

  public SaveAs(ListSelection parent, CombinedDataManager dataManager, DataContainer dataContainer)
  {
    super(parent, "Save As", true);
    _parent = parent;
    _dataManager = dataManager;
    _dataContainer = dataContainer;
    _path = new DSSPathname(dataContainer.fullName);
    // A full name without a leading slash sets the CWMS time series id flag on _path.
    _path.setCwmsTsId(!dataContainer.fullName.startsWith("/"));

    // Zero rows means as many rows as needed; each row is a label beside its field, seven rows in
    // all.
    JPanel fields = new JPanel(new GridLayout(0, 2, 5, 2));
    fields.add(new JLabel("Pathname:"));
    fields.add(pathnameTextField);
    pathnameTextField.addActionListener(e -> pathnameTextField_ActionPerformed());
    JTextField[] parts = {APartTextField, BPartTextField, CPartTextField, DPartTextField, EPartTextField, FPartTextField};
    ActionListener partListener = e -> partTextField_ActionPerformed(e.getSource());
    for (int i = 0; i < parts.length; i++) {
      // The label letter comes from the index, e.g. i = 2 gives 'A' + 2, "C part:".
      fields.add(new JLabel((char)('A' + i) + " part:"));
      fields.add(parts[i]);
      parts[i].addActionListener(partListener);
    }
    JButton okButton = new JButton("OK");
    okButton.addActionListener(e -> save());
    JButton cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(e -> dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(okButton);
    buttons.add(cancelButton);
    getContentPane().add(fields, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    setText();
    pack();
    setLocationRelativeTo(parent);
  }

  protected void pathnameTextField_ActionPerformed()
  {
    _path.setPathname(pathnameTextField.getText());
    setText();
  }

  protected void partTextField_ActionPerformed(Object source)
  {
    // Which part field fired does not matter; the return value is dropped, since getPathname
    // updates _path and all fields itself.
    getPathname();
  }

  /**
   * @return the new name: the pathname field when it was edited, else the part fields
   */
  public DSSPathname getPathname()
  {
    // If the pathname field still shows _path's name, it was not edited, so the parts are joined:
    // A "X", B "Y" and C to F empty give "/X/Y/////". Otherwise the typed pathname wins and part
    // edits are dropped.
    if (_path.pathname().equals(pathnameTextField.getText()))
      _path.setPathname("/" + APartTextField.getText() + "/" + BPartTextField.getText() + "/"
          + CPartTextField.getText() + "/" + DPartTextField.getText() + "/"
          + EPartTextField.getText() + "/" + FPartTextField.getText() + "/");
    else
      _path.setPathname(pathnameTextField.getText());
    // Resyncing the fields makes the pathname field equal _path again, so the next call compares
    // from a matching state.
    setText();
    return _path;
  }

  protected void setText()
  {
    pathnameTextField.setText(_path.pathname());
    APartTextField.setText(_path.aPart());
    BPartTextField.setText(_path.bPart());
    CPartTextField.setText(_path.cPart());
    DPartTextField.setText(_path.dPart());
    EPartTextField.setText(_path.ePart());
    FPartTextField.setText(_path.fPart());
  }

  /**
   * Writes the copy under the new name into the data set's own store.
   */
  private void save()
  {
    // a pathname typed without Enter counts as with it
    if (!_path.pathname().equals(pathnameTextField.getText()))
      pathnameTextField_ActionPerformed();
    // The clone is renamed so the original container keeps its name.
    TimeSeriesContainer copy = (TimeSeriesContainer)_dataContainer.clone();
    // After the step above the pathname field matches _path, so this takes the part fields.
    copy.fullName = getPathname().pathname();
    try {
      _dataManager.write(copy);
      System.out.println("Saved " + _dataContainer.fullName + " as " + copy.fullName);
      // Closing only after a successful write keeps the dialog open, with the error shown by the
      // parent, when writing fails.
      dispose();
    }
    catch (IOException e) {
      _parent.showError("Cannot save " + copy.fullName + ": " + e.getMessage());
    }
  }
}
