/*
 * Starts a message server in-process on a free port, serving component states from a text file,
 * then builds status windows for the "SHEF" stream against it. The tests check colours, alarm
 * counts, detail windows and closing. writeStates rewrites the file before each window reads it;
 * each line is "NAME: key=value;..." giving running and disabled alarm counts, minutes the
 * heartbeat is late, and the time of the last status. The expected colours follow from these
 * values: all zeros give green, running or disabled alarms give amber, and a heartbeat 3 or 5
 * minutes late gives red. Messages and "not implemented" notices go to one info dialog owned by
 * the status window.
 */
package hec.datastatus.ui.dataStream;

import static hec.dssgui.GuiDriver.*;
import static org.junit.Assert.*;

import hec.datastatus.ui.client.ComponentStatusPanel;
import hec.message.server.MessageServer;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataStreamStatusTest
{
  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();
  /**
   * Shared across the class, because the server is started once and keeps reading states from this
   * file.
   */
  static File states;
  static String serverUrl;

  @BeforeClass
  public static void startMessageServer() throws Exception
  {
    states = folder.newFile("states.txt");
    int port;
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    String[] args = {states.getPath(), String.valueOf(port)};
    Thread server = new Thread(() -> {
      try {
        MessageServer.main(args);
      }
      catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    server.setDaemon(true);
    server.start();
    // A fixed pause so the server thread can start listening before any window connects.
    Thread.sleep(500);
    serverUrl = "localhost:" + port;
  }

  /** Every component answers, but for the reader in the first test */
  @Before
  public void allComponentsAnswer() throws Exception
  {
    writeStates(0, true);
  }

  /**
   * writerLateMins sets only the writer's heartbeat lateness. withReader false leaves out the
   * DCReader line, which the window then counts as one component it could not update.
   */
  static void writeStates(int writerLateMins, boolean withReader) throws Exception
  {
    Files.writeString(states.toPath(), "# test components\n"
        + (withReader ? "DCReader: alarmsRunning=0;alarmsDisabled=0;heartBeatLateMins=0;timeOfLastStatus=01Jan2020 0100;\n" : "")
        + "StreamSender: alarmsRunning=0;alarmsDisabled=0;heartBeatLateMins=0;timeOfLastStatus=01Jan2020 0100;\n"
        + "SHEFDCWRITER@h1: alarmsRunning=2;alarmsDisabled=0;heartBeatLateMins=" + writerLateMins + ";timeOfLastStatus=01Jan2020 0100;\n"
        + "PROCESSSHEFITSHEF@h1: alarmsRunning=0;alarmsDisabled=0;heartBeatLateMins=0;timeOfLastStatus=01Jan2020 0105;\n"
        + "DBIHANDLER@h1: alarmsRunning=0;alarmsDisabled=1;heartBeatLateMins=0;timeOfLastStatus=01Jan2020 0110;\n"
        + "VALIDATETRANSFORM@h1: alarmsRunning=0;alarmsDisabled=0;heartBeatLateMins=5;timeOfLastStatus=01Jan2020 0020;\n");
  }

  @After
  public void closeWindows() throws Exception
  {
    closeAllWindows();
  }

  /**
   * Finds the component panel with a label whose text equals name. StreamSender and DCReader are
   * labelled "Sender" and "Reader"; the other components use their full names.
   */
  static ComponentStatusPanel panel(DataStreamStatus status, String name)
  {
    return find(status.getContentPane(), ComponentStatusPanel.class,
        p -> !findAll(p, JLabel.class, l -> l.getText().equals(name)).isEmpty());
  }

  /**
   * The info dialog is looked up among the windows that the status window owns.
   */
  static DataStreamSchematic.InfoDialog infoDialog(DataStreamStatus status)
  {
    for (Window window : status.getOwnedWindows())
      if (window instanceof DataStreamSchematic.InfoDialog)
        return (DataStreamSchematic.InfoDialog)window;
    throw new AssertionError("no info dialog");
  }

  static String info(DataStreamStatus status)
  {
    return find(infoDialog(status).getContentPane(), JLabel.class, l -> true).getText();
  }

  @Test
  public void showsAndRefreshesComponentColours() throws Exception
  {
    writeStates(0, false);
    DataStreamStatus status = new DataStreamStatus("SHEF", serverUrl);
    assertEquals("SHEF Data Stream Status", status.getTitle());
    assertEquals(DataStreamStatus.ragGreen, panel(status, "Sender").getBackground());
    ComponentStatusPanel writer = panel(status, "SHEFDCWRITER@h1");
    // The writer's 2 running alarms make it amber and show "Alarms: 2". DBIHANDLER's one disabled
    // alarm also gives amber, and VALIDATETRANSFORM, 5 minutes late, is red.
    assertEquals(DataStreamStatus.ragAmber, writer.getBackground());
    assertTrue(writer.detailsButton.isEnabled());
    assertEquals("Alarms: 2", writer.alarmCount.getText());
    assertEquals(DataStreamStatus.ragAmber, panel(status, "DBIHANDLER@h1").getBackground());
    assertEquals(DataStreamStatus.ragRed, panel(status, "VALIDATETRANSFORM@h1").getBackground());
    // With no DCReader line, the Reader panel's details button is disabled and the info dialog
    // reports 1 component without update data.
    assertFalse(panel(status, "Reader").detailsButton.isEnabled());
    assertEquals("Unable to get update data for 1 components.", info(status));

    writeStates(3, false);
    menuItem(status, "Refresh").doClick();
    // The writer, now 3 minutes late, turns red in the same panel object, so Refresh updates the
    // existing panels.
    assertEquals(DataStreamStatus.ragRed, writer.getBackground());
  }

  @Test
  public void detailsOpenStatusWindowsOnce() throws Exception
  {
    DataStreamStatus status = new DataStreamStatus("SHEF", serverUrl);
    panel(status, "SHEFDCWRITER@h1").detailsButton.doClick();
    panel(status, "DBIHANDLER@h1").detailsButton.doClick();
    flush();
    DCWriterStatus writer = (DCWriterStatus)shown(DCWriterStatus.class).get(0);
    assertEquals("SHEFDCWRITER@h1 Status", writer.getTitle());
    assertEquals(DataStreamStatus.ragAmber, find(writer.getContentPane(), ComponentStatusPanel.class, p -> true).getBackground());
    // Hiding the writer window and clicking details again reshows the same window instead of
    // opening a second one.
    writer.setVisible(false);
    panel(status, "SHEFDCWRITER@h1").detailsButton.doClick();
    assertTrue(writer.isVisible());
    assertEquals(1, shown(DCWriterStatus.class).size());
    // The DBIHANDLER details click leaves two DbiStatus windows showing.
    assertEquals(2, shown(hec.datastatus.ui.client.DbiStatus.class).size());
  }

  static List<Window> shown(Class type)
  {
    List<Window> windows = new java.util.ArrayList<Window>();
    for (Window window : Window.getWindows())
      if (type.isInstance(window) && window.isShowing())
        windows.add(window);
    return windows;
  }

  @Test
  public void unsupportedFeaturesSaySo() throws Exception
  {
    DataStreamStatus status = new DataStreamStatus("SHEF", serverUrl);
    infoDialog(status).setVisible(false);
    // The alarm count is itself a button; clicking it shows "Feature not implemented." and makes
    // the hidden info dialog visible again.
    panel(status, "SHEFDCWRITER@h1").alarmCount.doClick();
    assertEquals("Feature not implemented.", info(status));
    assertTrue(infoDialog(status).isVisible());
    infoDialog(status).okButton.doClick();
    assertFalse(infoDialog(status).isVisible());
    // "Trace" and the details commands for ProcessShefit and VTServer, fired straight at a new
    // listener, each give only the same notice.
    DataStreamButtonListener listener = new DataStreamButtonListener(status);
    for (String command : new String[] {"Trace", "details:ProcessShefit", "details:VTServer"}) {
      listener.actionPerformed(new ActionEvent(status, 0, command));
      assertEquals("Feature not implemented.", info(status));
    }
    assertFalse(panel(status, "PROCESSSHEFITSHEF@h1").detailsButton.isEnabled());
  }

  @Test
  public void closeButtonOrWriterOrSchematicWindowEndsProgram() throws Exception
  {
    DataStreamStatus status = new DataStreamStatus("SHEF", serverUrl);
    flush();
    // After Close, no window of any kind is left showing.
    button(status.getContentPane(), "Close").doClick();
    assertTrue(shown(Window.class).isEmpty());

    status = new DataStreamStatus("SHEF", serverUrl);
    panel(status, "SHEFDCWRITER@h1").detailsButton.doClick();
    flush();
    Window writer = shown(DCWriterStatus.class).get(0);
    // Closing the writer's details window also disposes the status window.
    writer.dispatchEvent(new WindowEvent(writer, WindowEvent.WINDOW_CLOSING));
    assertFalse(status.isDisplayable());

    DataStreamSchematic schematic = new DataStreamSchematic("SHEF");
    schematic.setVisible(true);
    // The schematic's Dbi button opens one InfoDialog; closing the schematic afterwards leaves no
    // window showing.
    button(schematic.getContentPane(), "Dbi").doClick();
    flush();
    assertEquals(1, shown(DataStreamSchematic.InfoDialog.class).size());
    schematic.dispatchEvent(new WindowEvent(schematic, WindowEvent.WINDOW_CLOSING));
    assertTrue(shown(Window.class).isEmpty());
  }

  @Test
  public void startShowsWindowPackedAroundFilledPanels() throws Exception
  {
    // main takes the stream name and the server address. The window is packed, so its size equals
    // its preferred size, and all six component panels are showing.
    DataStreamStatus.main(new String[] {"SHEF", serverUrl});
    flush();
    Window status = shown(DataStreamStatus.class).get(0);
    assertEquals(status.getPreferredSize(), status.getSize());
    assertEquals(6, findAll(status, ComponentStatusPanel.class, p -> p.isShowing()).size());
  }

  @Test
  public void noArgumentsPrintsUsage() throws Exception
  {
    // main runs in a separate JVM so that its exit status can be read. With no arguments it prints
    // the usage and exits with status 1.
    Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), DataStreamStatus.class.getName()).redirectErrorStream(true).start();
    String output = new String(program.getInputStream().readAllBytes());
    assertEquals(1, program.waitFor());
    assertTrue(output.contains("No data stream specified"));
    assertTrue(output.contains("java DataStreamStatus dataStream messageServer.Url"));
  }
}
