package hec.dssgui;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;

/**
 * Starts the program: creates its main window and shows it. The first argument, when
 * given, names a local data file to open.
 */
public class HecDssVue
{
  /** The program name, shown as the main window's title */
  protected String _programName = "HecDssVue";

  protected ListSelection _listSelection;

  public HecDssVue(String args[])
  {
    setupDssVue(args);
  }

  protected void setupDssVue(String args[])
  {
    ListSelection._programName = _programName;
    _listSelection = createListSelection(_programName,
        ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, false, false);
    if (args.length > 0)
      _listSelection.openDataFile(args[0]);
    _listSelection.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    _listSelection.setVisible(true);
  }

  protected ListSelection createListSelection(String name, int selectionMode,
      boolean startFromPrevious, boolean startWithInternalOnly)
  {
    return new ListSelection(name, selectionMode, startFromPrevious, startWithInternalOnly);
  }
}
