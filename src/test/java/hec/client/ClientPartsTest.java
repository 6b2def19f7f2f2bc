/*
 * Drives two client dialogs through their Swing components and checks what they show and what they
 * store. The about-box test reads the HTML label built from the version text. It then opens the
 * terms dialog from its button, expects that dialog to be owned by the frame, closes both and
 * finally starts the dialog's own main. The login-setup test backs the dialog with a delegate that
 * returns one shared list of server maps, so an edit in the cache-mode column can be read back
 * from that list. After each test, closeWindows disposes every window the test left open.
 */
package hec.client;

import static hec.dssgui.GuiDriver.*;
import static org.junit.Assert.*;

import hec.login.gui.ServerInfoDelegate;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class ClientPartsTest
{
  @After
  public void closeWindows() throws Exception
  {
    closeAllWindows();
  }

  @Test
  public void aboutBoxShowsTermsAndCloses() throws Exception
  {
    JFrame frame = new JFrame("app");
    frame.setVisible(true);
    AboutDialog about = new AboutDialog(frame, false, "About Demo App",
        "Demo App\nVersion 3.0\nBuild 12\nRevision 7\nBuild 13", "http://127.0.0.1/x", null);
    about.setVisible(true);
    // The label is picked by its "<html><FONT" prefix. The assertions expect the first line of the
    // version text at size 18, the next two lines at size 6 and the last line, "Build 13", at size
    // 4; "Revision 7" is not checked.
    String html = findAll(about.getContentPane(), JLabel.class, l -> l.getText() != null && l.getText().startsWith("<html><FONT")).get(0).getText();
    assertTrue(html.contains("<FONT SIZE=18>Demo App</FONT>"));
    assertTrue(html.contains("<FONT SIZE=6>Version 3.0</FONT><br><FONT SIZE=6>Build 12</FONT>"));
    assertTrue(html.contains("<FONT SIZE=4>Build 13</FONT>"));

    // Clicked through invokeLater, so that if the terms dialog is modal it blocks the event-thread
    // callback rather than this thread, which has to wait for the dialog.
    SwingUtilities.invokeLater(button(about.getContentPane(), "Terms And Conditions")::doClick);
    JDialog terms = awaitDialog(d -> d != about && d.getTitle().startsWith("Terms And Conditions"));
    assertSame(frame, terms.getOwner());
    assertTrue(find(terms.getContentPane(), JTextArea.class, t -> true).getText().startsWith("Terms and conditions of use of Demo App"));
    // Disposed on the event thread, where Swing components are meant to be changed.
    SwingUtilities.invokeAndWait(terms::dispose);
    button(about.getContentPane(), "Close").doClick();
    assertFalse(about.isDisplayable());

    AboutDialog.main(new String[0]);
    assertTrue(findAll(awaitDialog().getContentPane(), javax.swing.JButton.class, b -> "Close".equals(b.getText())).size() == 1);
  }

  @Test
  public void loginSetupEditsCacheModeWhenCachingIsAllowed()
  {
    List<Map<String, Object>> servers = new ArrayList<Map<String, Object>>();
    for (String name : new String[] {"A", "B"}) {
      Map<String, Object> server = new HashMap<String, Object>();
      server.put("name", name);
      server.put("url", "//127.0.0.1:1099/" + name);
      servers.add(server);
    }
    // The delegate hands back the same list every time, so the cache-mode assertion below reads
    // the very map the table edits.
    ServerInfoDelegate delegate = () -> servers;
    ClientLoginSetup setup = new ClientLoginSetup(null, delegate, "Servers", true);
    setup.setVisible(true);
    JTable table = find(setup.getContentPane(), JTable.class, t -> true);
    assertEquals(3, table.getColumnCount());
    assertEquals("Cache Mode", table.getColumnName(2));
    // The server maps carry no "cacheMode" key, yet the third column shows NORMAL_CACHED for them.
    assertEquals(ClientCache.CacheMode.NORMAL_CACHED, table.getValueAt(0, 2));
    JComboBox combo = (JComboBox)((DefaultCellEditor)table.getColumnModel().getColumn(2).getCellEditor()).getComponent();
    assertEquals(Arrays.asList(ClientCache.CacheMode.values()), Arrays.asList(comboItems(combo)));
    assertFalse(combo.isEditable());
    // editCellAt has to succeed before the combo selection, because the cell being edited (row 1,
    // server "B") decides which map receives the chosen mode.
    assertTrue(table.editCellAt(1, 2));
    combo.setSelectedItem(ClientCache.CacheMode.OFFLINE);
    assertEquals(ClientCache.CacheMode.OFFLINE, servers.get(1).get("cacheMode"));

    // With caching not allowed (last argument false), the table has only the name and url columns.
    ClientLoginSetup plain = new ClientLoginSetup(null, delegate, "Servers", false);
    plain.setVisible(true);
    assertEquals(2, find(plain.getContentPane(), JTable.class, t -> true).getColumnCount());
  }

  /**
   * Copies the combo's items, in order, into an array so they can be compared with the enum's
   * values.
   */
  static Object[] comboItems(JComboBox combo)
  {
    Object[] items = new Object[combo.getItemCount()];
    for (int i = 0; i < items.length; i++)
      items[i] = combo.getItemAt(i);
    return items;
  }
}
