/*
 * Runs the CWMS-Vue main window against a text database file named by the "hec.db.file" system
 * property, plus a local series file passed as an argument. The tests check the catalog contents,
 * copying, saving, deleting and rating storage. makeFiles writes both files fresh before each
 * test, so a test can rewrite the database text and see whether the app rereads it. Database
 * identifiers are dot-separated and local ones are slash-separated pathnames, and the copy tests
 * expect each form to be converted to the other. Windows the app opens are found through
 * Window.getWindows and disposed after each test.
 */
package hec.cwmsVue;

import static hec.dssgui.GuiDriver.*;
import static org.junit.Assert.*;

import hec.data.cwmsRating.io.AbstractRatingContainerWrapper;
import hec.dssgui.ListSelection;
import hec.login.LoginManager;
import hec.login.LoginSession;
import hec.login.data.ServerLoginState;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CwmsListSelectionTest
{
  /**
   * FLOW and STAGE name the database's two series and LOCAL names the local file's one series; the
   * catalog expectations list database ids first, in file order.
   */
  static final String FLOW = "LOC1.Flow.Inst.1Hour.0.raw";
  static final String STAGE = "LOC1.Stage.Inst.1Hour.0.raw";
  static final String LOCAL = "/BASIN/LOC2/FLOW//1HOUR/OBS/";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  File dbFile;
  File localFile;

  @Before
  public void makeFiles() throws Exception
  {
    dbFile = folder.newFile("db.txt");
    // Each block is "series <id> <units> <number>", then "date time value" lines, then "end". The
    // assertions below expect the app to write saved data in the same layout.
    Files.writeString(dbFile.toPath(), "series " + FLOW + " cfs 1\n"
        + "01Jan2020 0100 10.5\n01Jan2020 0200 11.0\n01Jan2020 0300 12.5\nend\n"
        + "series " + STAGE + " ft 2\n01Jan2020 0100 3.25\nend\n");
    localFile = folder.newFile("local.dss");
    Files.writeString(localFile.toPath(), "series " + LOCAL + " cfs 1\n01Jan2020 0100 5.0\nend\n");
    // Set before start() builds the app; the tests expect "Open Database" to read the file named
    // here.
    System.setProperty("hec.db.file", dbFile.getPath());
  }

  @After
  public void closeWindows() throws Exception
  {
    closeAllWindows();
  }

  /** Starts the program as its main does and returns its main window */
  static CwmsListSelection start(String... args)
  {
    new CwmsVueApp(args);
    // Returns the first showing CwmsListSelection after construction, and fails with
    // AssertionError if construction showed none.
    for (Window window : Window.getWindows())
      if (window instanceof CwmsListSelection && window.isShowing())
        return (CwmsListSelection)window;
    throw new AssertionError("no main window");
  }

  /**
   * Reads the current database text so assertions can check what the app wrote into it.
   */
  String db() throws Exception
  {
    return Files.readString(dbFile.toPath());
  }

  @Test
  public void startShowsNamedMainWindowWithPlugIns()
  {
    CwmsListSelection ls = start(localFile.getPath());
    assertEquals("CWMS-Vue", ls.getTitle());
    assertEquals("CWMS-Vue", ListSelection._programName);
    assertNotNull(button(ls.getContentPane(), "Test Plug-in"));
    // Before the database is opened, the catalog lists only the series from the local file given
    // as the argument.
    assertEquals(Arrays.asList(LOCAL), catalog(ls));
  }

  @Test
  public void openDatabaseFromButtonAndMenuListsIds() throws Exception
  {
    CwmsListSelection ls = start(localFile.getPath());
    button(ls.getContentPane(), "Open Database").doClick();
    assertEquals(Arrays.asList(FLOW, STAGE, LOCAL), catalog(ls));
    // The file is overwritten and reopened from the menu. The old database ids then disappear,
    // which shows that reopening rereads the file instead of adding to the earlier list.
    Files.writeString(dbFile.toPath(), "series LOC3.Flow.Inst.1Hour.0.raw cfs 1\nend\n");
    menuItem(ls, "Open Database").doClick();
    assertEquals(Arrays.asList("LOC3.Flow.Inst.1Hour.0.raw", LOCAL), catalog(ls));
  }

  @Test
  public void catalogRereadsAndLogOffDropsDatabase() throws Exception
  {
    CwmsListSelection ls = start(localFile.getPath());
    menuItem(ls, "Open Database").doClick();
    assertTrue(menuItem(ls, "Catalog").isEnabled());
    // Appends a series without reopening the database; it appears only if Catalog rereads the
    // file.
    Files.writeString(dbFile.toPath(), db() + "series LOC3.Flow.Inst.1Hour.0.raw cfs 1\nend\n");
    menuItem(ls, "Catalog").doClick();
    assertTrue(catalog(ls).contains("LOC3.Flow.Inst.1Hour.0.raw"));

    // Log Off drops the database ids, ends the "CWMS-Vue" session, and disables the menu items
    // that need the database.
    menuItem(ls, "Log Off").doClick();
    assertEquals(Arrays.asList(LOCAL), catalog(ls));
    assertFalse(LoginSession.isLoggedOn("CWMS-Vue"));
    assertEquals(ServerLoginState.LOGGED_OUT, LoginManager.getState());
    assertFalse(menuItem(ls, "Catalog").isEnabled());
    assertFalse(menuItem(ls, "Log Off").isEnabled());
  }

  @Test
  public void consoleShowsWhatWasLogged() throws Exception
  {
    CwmsListSelection ls = start();
    // Printed before the Console menu item is clicked, so the console has to show output that was
    // written before it opened.
    System.out.println("console test line");
    menuItem(ls, "Console").doClick();
    JDialog console = awaitDialog();
    assertTrue(find(console.getContentPane(), JTextArea.class, t -> true).getText().contains("console test line"));
  }

  @Test
  public void importExportCopiesEachWayAndPlainExportKeepsExisting() throws Exception
  {
    CwmsListSelection ls = start(localFile.getPath());
    menuItem(ls, "Open Database").doClick();
    // One series from each side is selected, so Import/Export copies in both directions and
    // reports "2 series copied".
    select(ls, FLOW, LOCAL);
    clickLater(menuItem(ls, "Import/Export"));
    assertEquals("2 series copied", closeMessage());
    // Copied ids arrive converted. For example, "/BASIN/LOC2/FLOW//1HOUR/OBS/" becomes
    // "BASIN.LOC2.FLOW..1HOUR.OBS", where the empty part yields two dots. FLOW becomes
    // "/LOC1/Flow/Inst/1Hour/0/raw/", with slashes at both ends.
    assertTrue(catalog(ls).containsAll(Arrays.asList("BASIN.LOC2.FLOW..1HOUR.OBS", "/LOC1/Flow/Inst/1Hour/0/raw/")));
    assertTrue(db().contains("series BASIN.LOC2.FLOW..1HOUR.OBS cfs 1\n01Jan2020 0100 5.0\nend"));
    assertTrue(Files.readString(localFile.toPath()).contains("series /LOC1/Flow/Inst/1Hour/0/raw/ cfs 1\n01Jan2020 0100 10.5\n"));

    // Changing FLOW's first value to 99.0 makes the two exports below tell apart keeping and
    // overwriting the local copy.
    Files.writeString(dbFile.toPath(), db().replace("01Jan2020 0100 10.5", "01Jan2020 0100 99.0"));
    select(ls, FLOW, STAGE);
    clickLater(menuItem(ls, "Export to Local File (Plain)"));
    // FLOW already exists locally after the import above, so the plain export copies only STAGE
    // and leaves the local 10.5 in place.
    assertEquals("1 series copied, 1 already there", closeMessage());
    String local = Files.readString(localFile.toPath());
    assertTrue(local.contains("01Jan2020 0100 10.5") && local.contains("/LOC1/Stage/Inst/1Hour/0/raw/ ft 2"));
    select(ls, FLOW);
    // The non-plain export replaces the existing local FLOW with the database's 99.0.
    clickLater(menuItem(ls, "Export to Local File"));
    assertEquals("1 series copied", closeMessage());
    assertTrue(Files.readString(localFile.toPath()).contains("01Jan2020 0100 99.0"));
  }

  @Test
  public void exportWithoutLocalFileCopiesSelectionIntoChosenFile() throws Exception
  {
    CwmsListSelection ls = start();
    menuItem(ls, "Open Database").doClick();
    select(ls, FLOW, STAGE);
    // With no local file given to start(), the export asks for a target through a file chooser. It
    // is clicked later so that the chooser dialog does not block this thread.
    clickLater(menuItem(ls, "Export to Local File"));
    JFileChooser chooser = find(awaitDialog().getContentPane(), JFileChooser.class, f -> true);
    File chosen = new File(folder.getRoot(), "new.dss");
    // The file is chosen and approved on the event thread, and the export then writes both
    // selected series into the new file.
    SwingUtilities.invokeLater(() -> {
      chooser.setSelectedFile(chosen);
      chooser.approveSelection();
    });
    assertEquals("2 series copied", closeMessage());
    assertTrue(Files.readString(chosen.toPath()).contains("series /LOC1/Stage/Inst/1Hour/0/raw/ ft 2\n01Jan2020 0100 3.25"));
  }

  @Test
  public void saveAsStoresCopyUnderEditedName() throws Exception
  {
    CwmsListSelection ls = start();
    menuItem(ls, "Open Database").doClick();
    select(ls, FLOW);
    clickLater(menuItem(ls, "Save As..."));
    CwmsSaveAs saveAs = (CwmsSaveAs)awaitDialog();
    List<JTextField> fields = findAll(saveAs.getContentPane(), JTextField.class, f -> true);
    // a typed whole name keeps the series' interval (D) and duration (E)
    fields.get(0).setText("LOC2.Stage.Ave.1Day.1Day.rev");
    // Enter (postActionEvent) applies the whole typed name, giving "LOC2.Stage.Ave.1Hour.0.rev"
    // from "LOC2.Stage.Ave.1Day.1Day.rev".
    fields.get(0).postActionEvent();
    assertEquals("LOC2.Stage.Ave.1Hour.0.rev", fields.get(0).getText());
    // a part typed without Enter still counts
    fields.get(6).setText("copy");
    button(saveAs.getContentPane(), "OK").doClick();
    // The copy keeps FLOW's units and values under the new id and is added to the catalog.
    assertTrue(db().contains("series LOC2.Stage.Ave.1Hour.0.copy cfs 1\n01Jan2020 0100 10.5\n01Jan2020 0200 11.0"));
    assertTrue(catalog(ls).contains("LOC2.Stage.Ave.1Hour.0.copy"));

    select(ls, FLOW);
    clickLater(menuItem(ls, "Save As..."));
    saveAs = (CwmsSaveAs)awaitDialog();
    // a whole name typed without Enter counts as with it
    findAll(saveAs.getContentPane(), JTextField.class, f -> true).get(0).setText("LOC9.Flow.Inst.1Hour.0.rev");
    button(saveAs.getContentPane(), "OK").doClick();
    assertTrue(db().contains("series LOC9.Flow.Inst.1Hour.0.rev cfs 1\n01Jan2020 0100 10.5"));
  }

  @Test
  public void deleteInTimeWindowOrAll() throws Exception
  {
    CwmsListSelection ls = start();
    menuItem(ls, "Open Database").doClick();
    select(ls, FLOW);
    clickLater(menuItem(ls, "Delete Values..."));
    JDialog confirm = awaitDialog();
    List<JTextField> times = findAll(confirm.getContentPane(), JTextField.class, f -> true);
    // The first two fields are the window's start and end. Both ends are inclusive: 0100 and 0200
    // are deleted ("2 values deleted") and 0300 is left.
    times.get(0).setText("01Jan2020 0100");
    times.get(1).setText("01Jan2020 0200");
    button(confirm.getContentPane(), "OK").doClick();
    assertEquals("2 values deleted", closeMessage());
    assertTrue(db().contains("series " + FLOW + " cfs 1\n01Jan2020 0300 12.5\nend"));

    select(ls, FLOW, STAGE);
    clickLater(menuItem(ls, "Delete Values..."));
    confirm = awaitDialog();
    // "Delete all values" covers FLOW, which now holds one value, and STAGE, which holds one, so 2
    // values are deleted in total.
    button(confirm.getContentPane(), "Delete all values").doClick();
    button(confirm.getContentPane(), "OK").doClick();
    assertEquals("2 values deleted", closeMessage());
    assertTrue(db().contains("series " + STAGE + " ft 2\nend"));

    // ConfirmDeleteSwitchMap maps the time-window option to 1 and the delete-all option to 2.
    assertEquals(1, ConfirmDeleteSwitchMap.deleteOptionMap[ConfirmDeletePanel.DeleteOption.DeleteWithTimeWindow.ordinal()]);
    assertEquals(2, ConfirmDeleteSwitchMap.deleteOptionMap[ConfirmDeletePanel.DeleteOption.DeleteAll.ordinal()]);
  }

  @Test
  public void deleteWithBadTimeWindowDeletesNothing() throws Exception
  {
    CwmsListSelection ls = start();
    menuItem(ls, "Open Database").doClick();
    select(ls, FLOW);
    clickLater(menuItem(ls, "Delete Values..."));
    JDialog confirm = awaitDialog();
    // 32Jan2020 is not a date, so the dialog reports an error and FLOW's values stay as written.
    findAll(confirm.getContentPane(), JTextField.class, f -> true).get(0).setText("32Jan2020 0100");
    button(confirm.getContentPane(), "OK").doClick();
    assertTrue(closeMessage().startsWith("The start and end must be dates"));
    assertTrue(db().contains("01Jan2020 0100 10.5"));
  }

  @Test
  public void browserHandsSelectedIdsToParent() throws Exception
  {
    Vector[] received = new Vector[1];
    // made by another program, which set no program name
    ListSelection._programName = null;
    // The lambda receives the Vector of selected ids when "Set Selected Identifiers" is pressed.
    // The one-element array lets the lambda store it for the assertion.
    CwmsVueBrowser browser = new CwmsVueBrowser(v -> received[0] = v, "Browse", false);
    browser.openDataFile(localFile.getPath());
    browser.setVisible(true);
    assertFalse(button(browser.getContentPane(), "Add Pathnames").isVisible());
    menuItem(browser, "Open Database").doClick();
    select(browser, FLOW, STAGE);
    button(browser.getContentPane(), "Set Selected Identifiers").doClick();
    assertEquals(Arrays.asList(FLOW, STAGE), received[0]);
    // Handing the ids to the parent also hides the browser.
    assertFalse(browser.isVisible());
  }

  @Test
  public void ratingEditorSavesThroughMainWindow() throws Exception
  {
    CwmsListSelection ls = start();
    // An anonymous subclass gives a concrete rating built from an id and its table text; save
    // stores it as a "text rating:<id>" block.
    AbstractRatingContainerWrapper rating = new AbstractRatingContainerWrapper("LOC1.Stage;Flow.Linear.Step", "1.0 10.0\n2.0 30.0") { };
    // Saving before the database is opened shows a message. The save runs later so that the
    // message dialog does not block this thread.
    javax.swing.SwingUtilities.invokeLater(() -> ls.getRatingEditorListener().save(rating));
    assertEquals("Open the database first", closeMessage());

    menuItem(ls, "Open Database").doClick();
    assertTrue(ls.getRatingEditorListener().save(rating));
    assertTrue(db().contains("text rating:LOC1.Stage;Flow.Linear.Step\n1.0 10.0\n2.0 30.0\nend"));
    boolean[] saved = new boolean[1];
    // saveAs asks for a new id in a dialog, so it runs on the event thread and stores its result
    // in the array. flush() is called before that result is read.
    javax.swing.SwingUtilities.invokeLater(() -> saved[0] = ls.getRatingEditorListener().saveAs(rating));
    JDialog ask = awaitDialog();
    find(ask.getContentPane(), JTextField.class, f -> true).setText("LOC1.Stage;Flow.Linear.Copy");
    button(ask.getContentPane(), "OK").doClick();
    flush();
    assertTrue(saved[0]);
    assertTrue(db().contains("text rating:LOC1.Stage;Flow.Linear.Copy\n"));
  }
}
