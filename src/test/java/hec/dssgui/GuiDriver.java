package hec.dssgui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/**
 * Drives windows in tests: finds components, clicks on the event thread and waits for
 * the dialogs that a click opens.
 */
public final class GuiDriver
{
  private GuiDriver()
  {
  }

  public static <T extends Component> List<T> findAll(Container root, Class<T> type, Predicate<T> test)
  {
    List<T> found = new ArrayList<T>();
    for (Component child : root.getComponents()) {
      if (type.isInstance(child) && test.test(type.cast(child)))
        found.add(type.cast(child));
      if (child instanceof Container)
        found.addAll(findAll((Container)child, type, test));
    }
    return found;
  }

  public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test)
  {
    List<T> found = findAll(root, type, test);
    if (found.isEmpty())
      throw new AssertionError("No " + type.getSimpleName() + " found");
    return found.get(0);
  }

  public static AbstractButton button(Container root, String text)
  {
    return find(root, AbstractButton.class, b -> text.equals(b.getText()));
  }

  public static JMenuItem menuItem(JFrame frame, String text)
  {
    for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
      JMenu menu = frame.getJMenuBar().getMenu(m);
      for (int i = 0; i < menu.getItemCount(); i++)
        if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText()))
          return menu.getItem(i);
    }
    throw new AssertionError("No menu item " + text);
  }

  /** Clicks on the event thread without waiting, for clicks that open a modal dialog */
  public static void clickLater(AbstractButton button)
  {
    SwingUtilities.invokeLater(button::doClick);
  }

  /** Waits until the event thread has done what was queued before */
  public static void flush() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { });
  }

  /** Waits for the event thread, then disposes of every window */
  public static void closeAllWindows() throws Exception
  {
    flush();
    for (Window window : Window.getWindows())
      window.dispose();
  }

  /** Waits for a dialog to show and returns the newest one showing */
  public static JDialog awaitDialog() throws Exception
  {
    return awaitDialog(d -> true);
  }

  public static JDialog awaitDialog(Predicate<JDialog> test) throws Exception
  {
    for (int i = 0; i < 200; i++) {
      Window[] windows = Window.getWindows();
      for (int w = windows.length - 1; w >= 0; w--)
        if (windows[w] instanceof JDialog && windows[w].isShowing() && test.test((JDialog)windows[w]))
          return (JDialog)windows[w];
      Thread.sleep(50);
    }
    throw new AssertionError("No dialog showed");
  }

  /** Waits for an option pane, closes it and returns its message */
  public static String closeMessage() throws Exception
  {
    JDialog dialog = awaitDialog(d -> !findAll(d.getContentPane(), JOptionPane.class, p -> true).isEmpty());
    String message = String.valueOf(find(dialog.getContentPane(), JOptionPane.class, p -> true).getMessage());
    SwingUtilities.invokeAndWait(dialog::dispose);
    return message;
  }

  public static List<String> catalog(ListSelection listSelection)
  {
    ListModel<?> model = find(listSelection.getContentPane(), JList.class, l -> true).getModel();
    List<String> names = new ArrayList<String>();
    for (int i = 0; i < model.getSize(); i++)
      names.add(model.getElementAt(i).toString());
    return names;
  }

  public static void select(ListSelection listSelection, String... names)
  {
    List<String> catalog = catalog(listSelection);
    JList<?> list = find(listSelection.getContentPane(), JList.class, l -> true);
    int[] indexes = new int[names.length];
    for (int i = 0; i < names.length; i++)
      indexes[i] = catalog.indexOf(names[i]);
    list.setSelectedIndices(indexes);
  }
}
