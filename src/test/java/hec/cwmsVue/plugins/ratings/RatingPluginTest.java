/*
 * Starts the full app with an empty database and finds the tool-bar button whose tooltip is
 * "Lookup Ratings", then checks where that button takes its ratings folder from. The folder comes
 * either from the "cwms.ratings.dir" property or from an in-process login server whose
 * server.properties names it. With neither, or with a folder holding no .txt files, a dialog
 * titled "Could not launch ratings lookup" reports the problem. closeWindows clears both
 * properties and logs the "CWMS_Vue" session off, so no setting carries into the next test.
 */
package hec.cwmsVue.plugins.ratings;

import static hec.dssgui.GuiDriver.*;
import static org.junit.Assert.*;

import hec.csinterface.server.LoginServer;
import hec.cwmsVue.CwmsVueApp;
import hec.dssgui.ListSelection;
import hec.login.LoginSession;

import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RatingPluginTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  File ratings;
  AbstractButton lookupButton;

  @Before
  public void startMainWindow() throws Exception
  {
    ratings = folder.newFolder("ratings");
    Files.writeString(new File(ratings, "Stage-Flow.txt").toPath(), "Stage-Flow\nft;cfs\nUSGS\n1 10\n2 30\n");
    System.setProperty("hec.db.file", folder.newFile("db.txt").getPath());
    new CwmsVueApp(new String[0]);
    // lookupButton stays null if no showing ListSelection has the button.
    for (Window window : Window.getWindows())
      if (window instanceof ListSelection && window.isShowing())
        lookupButton = find(((ListSelection)window).getContentPane(), AbstractButton.class,
            b -> "Lookup Ratings".equals(b.getToolTipText()));
  }

  @After
  public void closeWindows() throws Exception
  {
    System.clearProperty("cwms.ratings.dir");
    System.clearProperty("hec.login.server");
    LoginSession.logoff("CWMS_Vue");
    closeAllWindows();
  }

  /**
   * Returns the RatingPanel of the first showing window that contains one.
   */
  static RatingPanel shownPanel()
  {
    for (Window window : Window.getWindows())
      if (window.isShowing() && !findAll(window, RatingPanel.class, p -> true).isEmpty())
        return find(window, RatingPanel.class, p -> true);
    throw new AssertionError("no ratings frame");
  }

  @Test
  public void buttonOpensRatingsOfSettingFolderOnce() throws Exception
  {
    System.setProperty("cwms.ratings.dir", ratings.getPath());
    lookupButton.doClick();
    RatingPanel panel = shownPanel();
    assertEquals(1, RatingPanel.getRatingCombo(panel).getItemCount());
    // Disposing the frame and clicking again yields the same panel, so the button reshows one
    // panel instead of building another.
    panel.getParentFrame().dispose();
    lookupButton.doClick();
    assertSame(panel, shownPanel());
  }

  @Test
  public void buttonOpensRatingsOfLoginServerFolder() throws Exception
  {
    File served = folder.newFolder("served");
    // The ratings folder is moved under the served folder and named only in server.properties, so
    // the button can reach it only through the login server.
    Files.move(ratings.toPath(), new File(served, "ratings").toPath());
    Files.writeString(new File(served, "server.properties").toPath(),
        "cwms.ratings.dir=" + new File(served, "ratings").getPath() + "\n");
    int port;
    // Binding port 0 picks a free port; the socket is closed so the login server can bind that
    // port.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    String[] args = {served.getPath(), String.valueOf(port)};
    Thread server = new Thread(() -> {
      try {
        LoginServer.main(args);
      }
      catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    server.setDaemon(true);
    server.start();
    System.setProperty("hec.login.server", "//127.0.0.1:" + port + "/RmiLogin");
    // The server starts on its own thread, so login is retried every 100 ms, up to 100 times,
    // until the "CWMS_Vue" session is on.
    for (int i = 0; i < 100 && !LoginSession.isLoggedOn("CWMS_Vue"); i++) {
      Thread.sleep(100);
      hec.login.LoginManager.login("CWMS_Vue", null);
    }
    lookupButton.doClick();
    assertEquals("Stage-Flow", RatingPanel.getRatingCombo(shownPanel()).getItemAt(0).toString());
  }

  @Test
  public void folderWithoutRatingsIsReported() throws Exception
  {
    System.setProperty("cwms.ratings.dir", folder.newFolder("empty").getPath());
    // Clicked later because the error dialog would otherwise block this thread.
    javax.swing.SwingUtilities.invokeLater(lookupButton::doClick);
    JDialog dialog = awaitDialog(d -> "Could not launch ratings lookup".equals(d.getTitle()));
    assertTrue(closeMessage().startsWith("No ratings (*.txt) in "));
    // Closing the message also closes the launch dialog.
    assertFalse(dialog.isShowing());
    System.clearProperty("cwms.ratings.dir");
    // With the property cleared and no login session, the message instead says that no folder is
    // set.
    javax.swing.SwingUtilities.invokeLater(lookupButton::doClick);
    awaitDialog(d -> "Could not launch ratings lookup".equals(d.getTitle()));
    assertTrue(closeMessage().startsWith("No ratings folder is set"));
  }
}
