package hec.dssgui;

import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ListSelectionModel;

/**
 * A list selection that browses one data file and hands the data sets chosen with "Add
 * Pathnames" or "Replace Pathnames" to its parent.
 */
public class BrowseDSS extends ListSelection
{
  private final IBrowseDSSParent _parent;

  public BrowseDSS(IBrowseDSSParent parent, String title, boolean addToFavorites)
  {
    super(title, ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, false, addToFavorites);
    _parent = parent;
  }

  /** Lists the data sets of that file */
  public void setDSSFilename(String fileName)
  {
    openDataFile(fileName);
  }

  public void update(Observable observable, Object arg)
  {
    super.update(observable, arg);
    if (!(arg instanceof ActionEvent))
      return;
    String command = ((ActionEvent)arg).getActionCommand();
    Vector<DataReference> chosen = new Vector<DataReference>(getSelectionList());
    if ("addPathnames".equals(command))
      _parent.addPathnames(chosen);
    else if ("replacePathnames".equals(command))
      _parent.replacePathnames(chosen);
  }
}
