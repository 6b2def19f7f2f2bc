/*
 * Shows one or more named grids in a frame whose content comes from tab panels built from
 * registered classes, with a record navigator to step between grids. The static registry of tab
 * classes is read when each frame is constructed, so changes to it affect only frames built
 * afterwards. The constructor builds the panels and navigator, attaches listeners, stores the
 * first grid and fills every panel with it; more grids are appended with addGrid. Choosing a
 * record in the navigator, or pressing the left or right arrow, looks up the stored grid at that
 * position and refills every panel through showGrid.
 */
package hec.dssgui;

import hec.heclib.dss.DSSPathname;
import hec.heclib.grid.GridData;
import hec.io.GridContainer;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import rma.swing.FontChooser;
import rma.swing.RecordSelectorListener;
import rma.swing.RmaInsets;
import rma.swing.RmaNavigationPanel;

public class GridInfoFrame extends JFrame implements ActionListener {
   /**
    * Tab classes in display order, shared by all frames; the static block seeds two GridInfoTab
    * entries at positions 0 and 1.
    */
   private static List<Class> _additionalTabs = new ArrayList<>();
   private JTabbedPane _tabPane;
   private JPanel _panelContainer;
   private RmaNavigationPanel _navPanel;
   private List<AbstractGridInfoTab> _panelList = new ArrayList<>();
   private List<GridHolder> _grids = new ArrayList<>();

   static {
      addTabClass(GridInfoTab.class, 0);
      addTabClass(GridInfoTab.class, 1);
   }

   /**
    * A null class is ignored. A negative index appends the class with no type check; a
    * non-negative index inserts it only if it extends AbstractGridInfoTab, and that index must not
    * exceed the current list size or ArrayList throws IndexOutOfBoundsException.
    */
   public static void addTabClass(Class tabClass, int index) {
      if (tabClass != null) {
         if (index < 0) {
            _additionalTabs.add(tabClass);
         } else if (AbstractGridInfoTab.class.isAssignableFrom(tabClass)) {
            _additionalTabs.add(index, tabClass);
         }

      }
   }

   /**
    * Removes only the first matching entry, so a class registered twice stays in the list once.
    */
   public static void removeTabClass(Class tabClass) {
      _additionalTabs.remove(tabClass);
   }

   public GridInfoFrame(DSSPathname pathname, GridData data) {
      this(pathname.getPathname(), data);
   }

   public GridInfoFrame(GridContainer container) {
      this(container.fullName, container.getGridData());
   }

   /**
    * The steps run in this order because addListeners needs the navigator made in buildControls,
    * and showGrid needs the tabs it created. The navigator is then set to one record at position
    * 0, matching the single grid just stored.
    */
   public GridInfoFrame(String name, GridData data) {
      this.buildControls();
      this.buildMenus();
      this.addListeners();
      this.addGrid(name, data);
      this.showGrid(name, data);
      this._navPanel.setNumRecords(1);
      this._navPanel.setRecordPosition(0);
      this.setSize(600, 400);
   }

   protected void buildControls() {
      this.getContentPane().setLayout(new GridBagLayout());
      this._panelContainer = new JPanel(new BorderLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      // The same constraints object is reused below, so each field used is set again.
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.insets = RmaInsets.insets(5, 5, 5, 5);
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;
      this.getContentPane().add(this._panelContainer, constraints);
      JPanel navContainer = new JPanel(new GridBagLayout());
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.weightx = 1.0;
      constraints.weighty = 0.0;
      constraints.gridwidth = 1;
      constraints.anchor = GridBagConstraints.SOUTH;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(0, 5, 5, 5);
      this.getContentPane().add(navContainer, constraints);
      this._navPanel = new RmaNavigationPanel();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.anchor = GridBagConstraints.SOUTH;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(0, 0, 0, 0);
      navContainer.add(this._navPanel, constraints);

      // Each registered class is built through its no-argument constructor; one that cannot be
      // built is reported and skipped, so the frame still opens with the other tabs. The list
      // index i, not the number of tabs built, decides verbose mode: with the default registry,
      // entries 0 and 1 are plain and any entry at 2 or beyond is verbose.
      for(int i = 0; i < _additionalTabs.size(); ++i) {
         Class tabClass = _additionalTabs.get(i);
         if (tabClass != null) {
            try {
               AbstractGridInfoTab aTab = (AbstractGridInfoTab)tabClass.newInstance();
               // Tabs after the first two show verbose information.
               if (aTab instanceof AbstractGridInfoTab && i > 1) {
                  aTab.setVerboseMode(true);
               }

               this.addTab(aTab);
            } catch (InstantiationException e) {
               System.out.println("InstantiationException " + e);
               // The cause of an InstantiationException, when present, holds the constructor's own
               // failure, so its trace is printed instead.
               if (e.getCause() != null) {
                  e.getCause().printStackTrace();
               } else {
                  e.printStackTrace();
               }
            } catch (IllegalAccessException e) {
               System.out.println("IllegalAccessException " + e);
               e.printStackTrace();
            }
         }
      }

   }

   protected void buildMenus() {
      // All three items report to actionPerformed on this frame, which tells them apart by their
      // text.
      JMenuBar menuBar = new JMenuBar();
      JMenu fileMenu = new JMenu("File");
      JMenuItem printItem = new JMenuItem("Print");
      printItem.addActionListener(this);
      fileMenu.add(printItem);
      JMenuItem fontItem = new JMenuItem("Font...");
      fontItem.addActionListener(this);
      fileMenu.add(fontItem);
      fileMenu.addSeparator();
      JMenuItem closeItem = new JMenuItem("Close");
      fileMenu.add(closeItem);
      closeItem.addActionListener(this);
      menuBar.add(fileMenu);
      this.setJMenuBar(menuBar);
   }

   protected void addListeners() {
      this._navPanel.addRecordSelectorListener(new GridSelectionListener(this));
      // The arrows work anywhere in the frame.
      InputMap inputMap = this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      ActionMap actionMap = this.getRootPane().getActionMap();
      PreviousGridAction prevAction = new PreviousGridAction(this);
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "prevRecord");
      actionMap.put("prevRecord", prevAction);
      NextGridAction nextAction = new NextGridAction(this);
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "nextRecord");
      actionMap.put("nextRecord", nextAction);
      // The focused tab pane or text area would take the arrows first, so while the frame is
      // open its arrow keys go to these bindings before the focused component.
      KeyEventDispatcher arrows = e -> {
         // A key press yields a pressed stroke that matches the bindings, while releases and typed
         // events give other strokes, so they return false and pass on as usual. Returning true
         // stops delivery to the focused component, and the root check leaves arrows typed in
         // other windows untouched.
         KeyStroke key = KeyStroke.getKeyStrokeForEvent(e);
         return SwingUtilities.getRoot(e.getComponent()) == this && Arrays.asList(inputMap.keys()).contains(key)
            && SwingUtilities.notifyAction(actionMap.get(inputMap.get(key)), key, e, this, e.getModifiersEx());
      };
      // The dispatcher is global to the keyboard focus manager and holds this frame, so it is
      // removed when the window is closed by dispose, as closeFrame does.
      KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(arrows);
      this.addWindowListener(new WindowAdapter() {
         public void windowClosed(WindowEvent e) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(arrows);
         }
      });
   }

   /**
    * The first tab goes straight into the container so a single tab shows without a tab strip. On
    * the second, a tabbed pane is created and every tab already in _panelList is added to it;
    * Swing removes a component from its old parent on add, so the first tab leaves the container
    * and the pane becomes its only child. _panelList keeps every tab in order either way.
    */
   protected void addTab(AbstractGridInfoTab tab) {
      if (tab != null) {
         System.out.println("addTab:adding " + tab.getTabname());
         if (this._panelContainer.getComponentCount() == 0) {
            this._panelContainer.add(tab, "Center");
         } else {
            if (this._tabPane == null) {
               this._tabPane = new JTabbedPane();
               this._panelContainer.add(this._tabPane, "Center");

               for(int i = 0; i < this._panelList.size(); ++i) {
                  AbstractGridInfoTab existingTab = this._panelList.get(i);
                  this._tabPane.add(existingTab, existingTab.getTabname());
               }
            }

            this._tabPane.add(tab, tab.getTabname());
         }

         this._panelList.add(tab);
      }
   }

   /**
    * Does nothing when the index is out of range; _tabPane exists only after a second tab has been
    * added.
    */
   protected void setSelectedTabIndex(int index) {
      try {
         this._tabPane.setSelectedIndex(index);
      } catch (IndexOutOfBoundsException e) {
      }

   }

   /**
    * Sets the title and passes the same name and data to every tab in _panelList.
    */
   private void showGrid(String name, GridData data) {
      this.setTitle(name);

      for(int i = 0; i < this._panelList.size(); ++i) {
         this._panelList.get(i).fillPanel(name, data);
      }

   }

   /**
    * The dialog starts from the font of the first GridInfoTab in _panelList, and a chosen font is
    * passed to every GridInfoTab while other tab types keep theirs. A null result from the chooser
    * leaves all fonts unchanged.
    */
   protected void fontDialog() {
      int index;
      for(index = 0; !(this._panelList.get(index) instanceof GridInfoTab); ++index) {
      }

      FontChooser aFontChooser = new FontChooser(this, "Select Font", true, this._panelList.get(index).getFont());
      Font aSelectedFont = aFontChooser.getSelectedFont();
      if (aSelectedFont != null) {
         for(int i = 0; i < this._panelList.size(); ++i) {
            if (this._panelList.get(i) instanceof GridInfoTab) {
               ((GridInfoTab)this._panelList.get(i)).updateFont(aSelectedFont);
            }
         }
      }

   }

   /**
    * With a tab pane, prints only the selected tab; with one tab, prints that tab; with none, does
    * nothing.
    */
   public void print() {
      if (this._tabPane != null) {
         AbstractGridInfoTab selectedTab = (AbstractGridInfoTab)this._tabPane.getSelectedComponent();
         selectedTab.print();
      } else if (this._panelList.size() > 0) {
         this._panelList.get(0).print();
      }

   }

   public void closeFrame() {
      this.setVisible(false);
      this.dispose();
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      String command = ((JMenuItem)event.getSource()).getText();
      if (command.equals("Print")) {
         this.print();
      }

      if (command.equals("Close")) {
         this.closeFrame();
      }

      if (command.equals("Font...")) {
         this.fontDialog();
      }

   }

   public void addGrid(GridContainer container) {
      this.addGrid(container.fullName, container.getGridData());
   }

   public void addGrid(DSSPathname pathname, GridData data) {
      this.addGrid(pathname.toString(), data);
   }

   /**
    * Grids are kept in arrival order, so a grid's navigator position is its index in _grids;
    * fillForm receives position 0 and the new grid count.
    */
   public void addGrid(String name, GridData data) {
      this._grids.add(new GridHolder(this, name, data));
      this._navPanel.fillForm(0, this._grids.size());
   }

   // Accessors used by the navigation listeners.
   static List getGrids(GridInfoFrame frame) {
      return frame._grids;
   }

   static void showGridFor(GridInfoFrame frame, String name, GridData data) {
      frame.showGrid(name, data);
   }

   static RmaNavigationPanel getNavPanel(GridInfoFrame frame) {
      return frame._navPanel;
   }

   /**
    * One grid of a grid info frame: its name and data.
    */
   private static class GridHolder {
      final GridInfoFrame frame;
      final String name;
      final GridData data;

      GridHolder(GridInfoFrame frame, String name, GridData data) {
         this.frame = frame;
         this.name = name;
         this.data = data;
      }
   }

   /**
    * Shows the grid that the navigator moved to.
    */
   private static class GridSelectionListener implements RecordSelectorListener {
      private final GridInfoFrame _frame;

      GridSelectionListener(GridInfoFrame frame) {
         _frame = frame;
      }

      public void recordSelected(int position) {
         // position is used directly as an index into _grids, so it must lie between 0 and the
         // grid count minus one.
         GridHolder holder = (GridHolder)GridInfoFrame.getGrids(_frame).get(position);
         GridInfoFrame.showGridFor(_frame, holder.name, holder.data);
      }
   }

   /**
    * Moves the grid info frame to the previous grid, if there is one.
    */
   private static class PreviousGridAction extends AbstractAction {
      private final GridInfoFrame _frame;

      PreviousGridAction(GridInfoFrame frame) {
         _frame = frame;
      }

      /**
       * Moves only when above the first position: at 0 nothing happens, while at 2 the navigator
       * goes to 1 and grid 1 is shown. The listener is called directly so the grid changes
       * together with the navigator.
       */
      public void actionPerformed(ActionEvent e) {
         RmaNavigationPanel navigator = GridInfoFrame.getNavPanel(_frame);
         int position = navigator.getRecordPosition();
         if (position > 0) {
            navigator.setRecordPosition(position - 1);
            new GridSelectionListener(_frame).recordSelected(position - 1);
         }
      }
   }

   /**
    * Moves the grid info frame to the next grid, if there is one.
    */
   private static class NextGridAction extends AbstractAction {
      private final GridInfoFrame _frame;

      NextGridAction(GridInfoFrame frame) {
         _frame = frame;
      }

      public void actionPerformed(ActionEvent e) {
         RmaNavigationPanel navigator = GridInfoFrame.getNavPanel(_frame);
         int position = navigator.getRecordPosition();
         // With three grids the last position is 2, so from 2 nothing happens and from 1 the
         // navigator goes to 2 and grid 2 is shown.
         if (position < navigator.getNumRecords() - 1) {
            navigator.setRecordPosition(position + 1);
            new GridSelectionListener(_frame).recordSelected(position + 1);
         }
      }
   }
}
