/*
 * Writes a folder holding two rating text files and one non-.txt file, then checks the lookup
 * panel built over that folder. Each rating file has a summary line, a units line and a details
 * line, followed by "input output" pairs. The panel lists ratings by file name without ".txt", and
 * choosing one fills the summary, units and details fields. A forward lookup interpolates the
 * output from the input, while reverse mode swaps which field is editable. Bad input, no selection
 * and out-of-range values are reported in a message without filling the output. An empty or null
 * folder makes the constructor throw RatingException.
 */
package hec.cwmsVue.plugins.ratings;

import static hec.dssgui.GuiDriver.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RatingPanelTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  File ratings;

  @Before
  public void makeRatings() throws Exception
  {
    ratings = folder.newFolder("ratings");
    Files.writeString(new File(ratings, "Stage-Flow.txt").toPath(),
        "Stage-Flow rating LOC1\nft;cfs\nUSGS 2020\n1.0 10.0\n2.0 30.0\n3.0 70.0\n");
    Files.writeString(new File(ratings, "Elev-Stor.txt").toPath(), "Elev-Stor rating\nft;ac-ft\nsurvey\n100 0\n110 500\n");
    // Not a .txt file, so the combo is expected to hold only the two ratings.
    Files.writeString(new File(ratings, "readme.md").toPath(), "not a rating");
  }

  @After
  public void closeWindows() throws Exception
  {
    closeAllWindows();
  }

  /**
   * Selects the item whose text equals name; nothing changes if no item matches.
   */
  static void choose(RatingPanel panel, String name)
  {
    JComboBox combo = RatingPanel.getRatingCombo(panel);
    for (int i = 0; i < combo.getItemCount(); i++)
      if (combo.getItemAt(i).toString().equals(name))
        combo.setSelectedItem(combo.getItemAt(i));
  }

  @Test
  public void listsFolderRatingsAndLooksOneUp() throws Exception
  {
    RatingPanel panel = new RatingPanel(ratings.getPath());
    JComboBox combo = RatingPanel.getRatingCombo(panel);
    assertEquals(2, combo.getItemCount());
    assertEquals("Elev-Stor", combo.getItemAt(0).toString());
    assertEquals("Stage-Flow", combo.getItemAt(1).toString());
    assertNull(combo.getSelectedItem());

    // Input typed before a rating is chosen is cleared when one is selected.
    RatingPanel.getInputField(panel).setText("7");
    choose(panel, "Stage-Flow");
    assertEquals("Stage-Flow rating LOC1", RatingPanel.getSummaryField(panel).getText());
    assertEquals("ft;cfs", RatingPanel.getUnitsField(panel).getText());
    assertEquals("USGS 2020", RatingPanel.getDetailsField(panel).getText());
    assertEquals("", RatingPanel.getInputField(panel).getText());
  }

  @Test
  public void ratesForwardAndReverseFromEachButton() throws Exception
  {
    RatingPanel panel = new RatingPanel(ratings.getPath());
    choose(panel, "Stage-Flow");
    RatingPanel.getInputField(panel).setText("2.5");
    button(panel, "Apply").doClick();
    // 2.5 lies halfway between the pairs 2.0→30.0 and 3.0→70.0, so linear interpolation gives
    // 50.0.
    assertEquals("50.0", RatingPanel.getOutputField(panel).getText());

    // Reverse clears the input and makes the output the editable field, so lookups now go from
    // output to input.
    RatingPanel.getReverseButton(panel).doClick();
    assertEquals("", RatingPanel.getInputField(panel).getText());
    assertFalse(RatingPanel.getInputField(panel).isEditable());
    assertTrue(RatingPanel.getOutputField(panel).isEditable());
    RatingPanel.getOutputField(panel).setText("30");
    // In reverse mode, Save and Reload also perform the lookup: 30 gives 2.0 and 70 gives 3.0,
    // both exact table points.
    button(panel, "Save").doClick();
    assertEquals("2.0", RatingPanel.getInputField(panel).getText());
    RatingPanel.getOutputField(panel).setText("70");
    button(panel, "Reload").doClick();
    assertEquals("3.0", RatingPanel.getInputField(panel).getText());
  }

  @Test
  public void badValueOrNoRatingGivesMessageAndNoChange() throws Exception
  {
    RatingPanel panel = new RatingPanel(ratings.getPath());
    RatingPanel.getInputField(panel).setText("2");
    // Each failure shows a message dialog, so the click runs later while closeMessage reads and
    // dismisses the message.
    SwingUtilities.invokeLater(button(panel, "Apply")::doClick);
    assertEquals("Choose a rating first", closeMessage());
    choose(panel, "Stage-Flow");
    RatingPanel.getInputField(panel).setText("two");
    SwingUtilities.invokeLater(button(panel, "Apply")::doClick);
    assertEquals("Not a number: two", closeMessage());
    RatingPanel.getInputField(panel).setText("9");
    SwingUtilities.invokeLater(button(panel, "Apply")::doClick);
    // 9 is beyond the table's inputs of 1.0 to 3.0, so it is reported and the output stays empty.
    assertEquals("9.0 is outside the rating", closeMessage());
    assertEquals("", RatingPanel.getOutputField(panel).getText());
  }

  @Test
  public void folderWithoutRatingsIsRefused() throws Exception
  {
    // An existing folder with no .txt files and a null path must both be refused.
    for (String dir : new String[] {folder.newFolder("empty").getPath(), null}) {
      try {
        new RatingPanel(dir);
        fail("no ratings accepted in " + dir);
      }
      catch (RatingException expected) {
      }
    }
  }

  @Test
  public void startsOnItsOwnWithFolderArgument() throws Exception
  {
    // main takes the folder as its first argument; flush() is called before the windows are
    // scanned.
    RatingPanel.main(new String[] {ratings.getPath()});
    flush();
    JFrame frame = null;
    // If several JFrames are showing, the last one found is taken.
    for (Window window : Window.getWindows())
      if (window instanceof JFrame && window.isShowing())
        frame = (JFrame)window;
    assertEquals("Ratings Lookup", frame.getTitle());
    assertEquals(2, RatingPanel.getRatingCombo(find(frame.getContentPane(), RatingPanel.class, p -> true)).getItemCount());
  }
}
