package hec.cwmsVue;

import hec.data.DeletionWindow;
import hec.data.TimeSeriesDataEditorListener;
import hec.data.cwmsRating.io.AbstractRatingContainerWrapper;
import hec.db.DbException;
import hec.dssgui.CombinedDataManager;
import hec.dssgui.DataReference;
import hec.dssgui.ListSelection;
import hec.heclib.dss.DSSPathname;
import hec.io.TimeSeriesContainer;
import hec.login.LoginManager;
import hec.login.ServerSuiteEvent;
import hec.login.ServerSuiteListener;
import hec.login.data.ServerLoginState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The main window of the program: the list selection with the time-series database.
 */
public class CwmsListSelection extends ListSelection
{
  /** All that the program has printed, for the console */
  private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

  static {
    PrintStream out = System.out;
    System.setOut(new PrintStream(new OutputStream()
    {
      public void write(int b)
      {
        out.write(b);
        synchronized (LOG) {
          LOG.write(b);
        }
      }

      public void write(byte[] bytes, int offset, int length)
      {
        out.write(bytes, offset, length);
        synchronized (LOG) {
          LOG.write(bytes, offset, length);
        }
      }
    }, true));
  }

  private final TimeSeriesDataEditorListener<AbstractRatingContainerWrapper> _ratingEditorListener =
    new RatingEditorListener(this);

  public CwmsListSelection(String name, int selectionMode, boolean startFromPrevious, boolean addToFavorites)
  {
    super(name, selectionMode, startFromPrevious, addToFavorites);
    JMenu dbMenu = new JMenu("Database");
    addItem(dbMenu, new JMenuItem("Open Database"), new OpenCwmsMenuListener(this));
    addItem(dbMenu, loginItem("Catalog"), new CatalogListener(this));
    addItem(dbMenu, loginItem("Import/Export"), new ImportExportListener(this));
    addItem(dbMenu, loginItem("Export to Local File"), new LocalDssExportListener(this));
    addItem(dbMenu, loginItem("Export to Local File (Plain)"), new LocalDssExportPlainListener(this));
    addItem(dbMenu, loginItem("Log Off"), new LogoffListener(this));
    getJMenuBar().add(dbMenu);
    JMenu dataMenu = new JMenu("Data");
    addItem(dataMenu, new JMenuItem("Save As..."), e -> saveSelectedAs());
    addItem(dataMenu, new JMenuItem("Data Entry..."), e -> new CwmsTimeSeriesDataEntry(this, _dataManager).setVisible(true));
    addItem(dataMenu, loginItem("Delete Values..."), e -> deleteSelected());
    getJMenuBar().add(dataMenu);
    JMenu viewMenu = new JMenu("View");
    addItem(viewMenu, new JMenuItem("Console"), new ConsoleListener(this));
    getJMenuBar().add(viewMenu);
    JButton openButton = new JButton("Open Database");
    openButton.addActionListener(new OpenCwmsListener(this));
    addToolBarButton(openButton);
  }

  private static void addItem(JMenu menu, JMenuItem item, ActionListener listener)
  {
    item.addActionListener(listener);
    menu.add(item);
  }

  /**
   * @return a menu item enabled only while logged in or local
   */
  private JMenuItem loginItem(String text)
  {
    ServerListenerMenuItem item = new ServerListenerMenuItem(text);
    item.serverStateChanged(new ServerSuiteEvent(this, LoginManager.getState()));
    LoginManager.addServerSuiteListener(item);
    return item;
  }

  public static CombinedDataManager getDataManager(CwmsListSelection selection)
  {
    return selection._dataManager;
  }

  public static CombinedDataManager getDataManagerForUpdate(CwmsListSelection selection)
  {
    return selection._dataManager;
  }

  /**
   * @return the listener through which a rating editor saves its ratings here
   */
  public TimeSeriesDataEditorListener<AbstractRatingContainerWrapper> getRatingEditorListener()
  {
    return _ratingEditorListener;
  }

  /**
   * Logs in and opens the database that the setting hec.db.file names.
   */
  public void openCwms()
  {
    ServerLoginState state = LoginManager.login(_programName, null);
    if (state != ServerLoginState.LOGGED_IN && state != ServerLoginState.LOCAL) {
      showError("Cannot log in " + _programName);
      return;
    }
    try {
      CwmsDataManager dataManager = new CwmsDataManager(_dataManager.getLocalFile());
      setDataManager(dataManager);
      System.out.println("Opened database " + dataManager.getDatabaseName());
    }
    catch (DbException e) {
      showError("Cannot open the database: " + e.getMessage());
    }
  }

  /**
   * Lists the database's series again, opening the database first when it is not open.
   */
  public void getCwmsCatalog()
  {
    if (_dataManager instanceof CwmsDataManager)
      refreshCatalog();
    else
      openCwms();
  }

  public void displayConsole()
  {
    JTextArea text = new JTextArea(25, 80);
    synchronized (LOG) {
      text.setText(LOG.toString());
    }
    text.setEditable(false);
    JDialog console = new JDialog(this, "Console", false);
    console.getContentPane().add(new JScrollPane(text));
    console.pack();
    console.setLocationRelativeTo(this);
    console.setVisible(true);
  }

  /**
   * Copies each selected series to the other store: database series into the local data
   * file under their pathname (/A/B/C/D/E/F/), local series into the database under their
   * time-series id (A.B.C.D.E.F).
   * @param overwrite true replaces a series that the other store already holds; false
   * leaves it there and skips the copy
   */
  public void importExportCwms(ActionEvent event, boolean overwrite)
  {
    copySelected(true, overwrite);
  }

  /**
   * Copies the selected database series into the local data file under their pathname.
   * @param overwrite true replaces a series that the file already holds; false ("plain")
   * leaves it there and skips the copy
   */
  public void exportLocalDSS(boolean overwrite)
  {
    copySelected(false, overwrite);
  }

  private void copySelected(boolean importToo, boolean overwrite)
  {
    if (!(_dataManager instanceof CwmsDataManager)) {
      showError("Open the database first");
      return;
    }
    // read before a new data file's catalog clears the selection
    List<DataReference> selected = getSelectedReferences();
    if (_dataManager.getLocalFile() == null) {
      JFileChooser chooser = new JFileChooser(".");
      if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
        return;
      openDataFile(chooser.getSelectedFile().getPath());
    }
    String localFile = _dataManager.getLocalFile();
    int copied = 0;
    int skipped = 0;
    try {
      for (DataReference reference : selected) {
        boolean toDatabase = reference.getFilename() != null;
        if (toDatabase && !importToo)
          continue;
        DSSPathname name = new DSSPathname(reference.getPathname());
        name.setCwmsTsId(toDatabase);
        String targetFile = toDatabase ? null : localFile;
        if (!overwrite && _dataManager.read(new DataReference(targetFile, name.pathname())) != null) {
          skipped++;
          continue;
        }
        TimeSeriesContainer tsc = _dataManager.read(reference);
        tsc.fullName = name.pathname();
        tsc.fileName = targetFile;
        _dataManager.write(tsc);
        copied++;
      }
    }
    catch (IOException e) {
      showError("Cannot copy: " + e.getMessage());
    }
    showMessage(copied + " series copied" + (skipped > 0 ? ", " + skipped + " already there" : ""));
  }

  private void saveSelectedAs()
  {
    List<DataReference> selected = getSelectedReferences();
    if (selected.size() != 1) {
      showError("Select one series");
      return;
    }
    try {
      new CwmsSaveAs(this, _dataManager, _dataManager.read(selected.get(0))).setVisible(true);
    }
    catch (IOException e) {
      showError("Cannot read " + selected.get(0) + ": " + e.getMessage());
    }
  }

  private void deleteSelected()
  {
    List<DataReference> selected = getSelectedReferences();
    ConfirmDeletePanel panel = new ConfirmDeletePanel(selected.size());
    if (selected.isEmpty() || JOptionPane.showConfirmDialog(this, panel, "Delete Values",
        JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
      return;
    DeletionWindow window;
    switch (ConfirmDeleteSwitchMap.deleteOptionMap[panel.getDeleteOption().ordinal()]) {
      case 1:
        window = panel.getTimeWindow();
        if (window == null) {
          showError("The start and end must be dates and times such as 01Jan2020 0100");
          return;
        }
        break;
      case 2:
        window = DeletionWindow.all();
        break;
      default:
        return;
    }
    Map<TimeSeriesContainer, DeletionWindow> windows = new LinkedHashMap<TimeSeriesContainer, DeletionWindow>();
    try {
      for (DataReference reference : selected)
        windows.put(_dataManager.read(reference), window);
    }
    catch (IOException e) {
      showError("Cannot read the series: " + e.getMessage());
      return;
    }
    int count = new TimeSeriesDeleter(this, _dataManager, windows).deleteTimeSeriesData();
    showMessage(count + " values deleted");
  }

  /**
   * Stores the rating in the database.
   * @return true when it was stored
   */
  public boolean save(AbstractRatingContainerWrapper rating)
  {
    if (!(_dataManager instanceof CwmsDataManager)) {
      showError("Open the database first");
      return false;
    }
    try {
      ((CwmsDataManager)_dataManager).storeRating(rating);
      System.out.println("Saved rating " + rating.getRatingId());
      return true;
    }
    catch (DbException e) {
      showError("Cannot save rating " + rating.getRatingId() + ": " + e.getMessage());
      return false;
    }
  }

  /**
   * Asks for a new rating id, then stores the rating under it.
   * @return false when cancelled or not stored
   */
  public boolean saveAs(AbstractRatingContainerWrapper rating)
  {
    String ratingId = JOptionPane.showInputDialog(this, "Save rating as:", rating.getRatingId());
    if (ratingId == null || ratingId.trim().isEmpty())
      return false;
    rating.setRatingId(ratingId.trim());
    return save(rating);
  }

  /**
   * A menu item that listens for server state changes to enable/disable itself
   */
  private class ServerListenerMenuItem
    extends JMenuItem
    implements ServerSuiteListener
  {

    /**
     * 
     * @param text
     *          text on the menu item
     */
    ServerListenerMenuItem(String text) {
      super(text);
    }

    /**
     * {@inheritDoc}
     */
    public void serverStateChanged(ServerSuiteEvent serverSuiteEvent) {
      // Enabled only while logged in or in local mode. Any other new state disables the item, so it
      // follows every state change.
      if(serverSuiteEvent.getNewState() == ServerLoginState.LOGGED_IN ||  serverSuiteEvent.getNewState() == ServerLoginState.LOCAL) {
        setEnabled(true);
      } 
      else {
        setEnabled(false);
      }
    }
  }
}
