package hec.dssgui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

/**
 * The main window: the catalog of the data manager's data sets, from which data sets are
 * selected, and the selection list that "Add Pathnames" and "Replace Pathnames" fill.
 */
public class ListSelection extends JFrame implements Observer
{
  /** The name of the running program */
  public static String _programName;

  protected CombinedDataManager _dataManager;
  protected final JMenu _fileMenu = new JMenu("File");
  private final JToolBar _toolBar = new JToolBar();
  private final DefaultListModel<DataReference> _catalogModel = new DefaultListModel<DataReference>();
  private final JList<DataReference> _catalogList = new JList<DataReference>(_catalogModel);
  private final DataReferenceSet _selectionList = new DataReferenceSet();
  private final DefaultListModel<DataReference> _selectionModel = new DefaultListModel<DataReference>();
  private int _pathSelectionMode;
  private String _directory = ".";

  /**
   * @param name the window title
   * @param selectionMode the catalog's ListSelectionModel selection mode
   */
  public ListSelection(String name, int selectionMode, boolean startFromPrevious, boolean addToFavorites)
  {
    super(name);
    // a window made by another program, which set no program name, names the program
    if (_programName == null)
      _programName = name;
    _catalogList.setSelectionMode(selectionMode);

    JMenuBar menuBar = new JMenuBar();
    JMenuItem openItem = new JMenuItem("Open Data File...");
    openItem.addActionListener(e -> chooseDataFile());
    _fileMenu.add(openItem);
    menuBar.add(_fileMenu);
    setJMenuBar(menuBar);

    JButton addButton = new JButton("Add Pathnames");
    addButton.setActionCommand("addPathnames");
    addButton.addActionListener(this::selectPathnames);
    JButton replaceButton = new JButton("Replace Pathnames");
    replaceButton.setActionCommand("replacePathnames");
    replaceButton.addActionListener(this::selectPathnames);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
    buttons.add(addButton);
    buttons.add(replaceButton);
    JPanel selectionPanel = new JPanel(new BorderLayout());
    selectionPanel.add(buttons, BorderLayout.NORTH);
    selectionPanel.add(new JScrollPane(new JList<DataReference>(_selectionModel)), BorderLayout.CENTER);

    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(_catalogList), selectionPanel);
    split.setResizeWeight(0.7);
    getContentPane().add(_toolBar, BorderLayout.NORTH);
    getContentPane().add(split, BorderLayout.CENTER);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setSize(700, 500);

    setDataManager(new CombinedDataManager(null));
  }

  public void addToolBarButton(AbstractButton button)
  {
    _toolBar.add(button);
    _toolBar.revalidate();
  }

  public void setPathSelectionMode(int pathSelectionMode)
  {
    _pathSelectionMode = pathSelectionMode;
  }

  /**
   * @return the data sets chosen with "Add Pathnames" and "Replace Pathnames"
   */
  public DataReferenceSet getSelectionList()
  {
    return _selectionList;
  }

  /**
   * @return the data sets selected in the catalog
   */
  public List<DataReference> getSelectedReferences()
  {
    return _catalogList.getSelectedValuesList();
  }

  /**
   * Installs <b>dataManager</b>, whose changes this window follows, and shows its catalog.
   */
  protected void setDataManager(CombinedDataManager dataManager)
  {
    if (_dataManager != null) {
      _dataManager.deleteObserver(this);
      dataManager.setLocalFile(_dataManager.getLocalFile());
    }
    _dataManager = dataManager;
    _dataManager.addObserver(this);
    refreshCatalog();
  }

  /**
   * Opens a local data file (created when missing) and lists its data sets.
   */
  public void openDataFile(String fileName)
  {
    _dataManager.setLocalFile(fileName);
  }

  /** Sets the folder that Open Data File starts in */
  public void setDirectory(String directory)
  {
    _directory = directory;
  }

  /** Selects the catalog's data set of that pathname, as well as those selected */
  public void addToSelection(String pathname)
  {
    for (int i = 0; i < _catalogModel.size(); i++)
      if (_catalogModel.get(i).getPathname().equals(pathname))
        _catalogList.addSelectionInterval(i, i);
  }

  private void chooseDataFile()
  {
    JFileChooser chooser = new JFileChooser(_directory);
    if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
      openDataFile(chooser.getSelectedFile().getPath());
  }

  /**
   * Reads the catalog of the data manager again.
   */
  public void refreshCatalog()
  {
    _catalogModel.clear();
    try {
      for (DataReference reference : _dataManager.getCatalog())
        _catalogModel.addElement(reference);
    }
    catch (IOException e) {
      showError("Cannot read the catalog: " + e.getMessage());
    }
  }

  /**
   * The "addPathnames" and "replacePathnames" buttons add the catalog's selected data sets
   * to the selection list or replace it with them, then hand their action to update.
   */
  private void selectPathnames(ActionEvent event)
  {
    if ("replacePathnames".equals(event.getActionCommand()))
      _selectionList.clear();
    for (DataReference reference : getSelectedReferences())
      if (!_selectionList.contains(reference))
        _selectionList.add(reference);
    _selectionModel.clear();
    _selectionModel.addAll(_selectionList);
    update(null, event);
  }

  /**
   * A change of the data manager refreshes the catalog; subclasses hand the selection list on
   * when a button's action arrives.
   */
  public void update(Observable observable, Object arg)
  {
    if (observable == _dataManager)
      refreshCatalog();
  }

  protected void showError(String message)
  {
    System.out.println(message);
    JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
  }

  protected void showMessage(String message)
  {
    System.out.println(message);
    JOptionPane.showMessageDialog(this, message, _programName, JOptionPane.INFORMATION_MESSAGE);
  }
}
