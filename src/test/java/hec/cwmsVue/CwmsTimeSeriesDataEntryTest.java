/*
 * Builds the time-series entry dialog over an empty database file and drives its panel. The tests
 * type pathname parts, generate a regular series of equal values from the row of Generate fields,
 * edit the table and save. openEntry finds the panel and the text fields that share Generate's
 * parent before showing the dialog. setGenerateFields fills those fields in order: start date,
 * start time, end date, end time and value.
 */
package hec.cwmsVue;

import static hec.dssgui.GuiDriver.*;
import static org.junit.Assert.*;

import hec.io.TimeSeriesContainer;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CwmsTimeSeriesDataEntryTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  File dbFile;
  CwmsTimeSeriesDataEntry entry;
  CwmsTimeSeriesDataEntryPanel panel;
  List<JTextField> generateFields;

  @Before
  public void openEntry() throws Exception
  {
    dbFile = folder.newFile("db.txt");
    System.setProperty("hec.db.file", dbFile.getPath());
    // The file exists but is empty, and the save test expects the new series block to be written
    // into it.
    entry = new CwmsTimeSeriesDataEntry(new JFrame(), new CwmsDataManager(null));
    panel = find(entry.getContentPane(), CwmsTimeSeriesDataEntryPanel.class, p -> true);
    // The text fields sharing Generate's parent, in component order; setGenerateFields depends on
    // that order.
    generateFields = findAll(button(panel, "Generate").getParent(), JTextField.class, f -> true);
    entry.setVisible(true);
  }

  @After
  public void closeWindows() throws Exception
  {
    closeAllWindows();
  }

  void setGenerateFields(String... texts)
  {
    for (int i = 0; i < texts.length; i++)
      generateFields.get(i).setText(texts[i]);
  }

  @Test
  public void generatesRegularSeriesAndSavesIt() throws Exception
  {
    // the A part is the first field of the pathname row, typed before a combo is picked; the
    // B, C and duration combos stay as first shown (Flow, Inst, 0)
    JPanel pathnamePanel = find(panel, CwmsTimeSeriesDataEntryPanel.CwmsPathnamePanel.class, p -> true);
    List<JTextField> fields = findAll(pathnamePanel, JTextField.class, f -> f.getParent() == pathnamePanel && f.isVisible());
    assertEquals(3, fields.size());
    // The leftmost of the three visible fields is taken as the A part.
    JTextField aPart = fields.stream().min(Comparator.comparingInt((JTextField f) -> f.getX())).get();
    aPart.setText("LOC1");
    // Choosing the interval after typing must not clear the A part.
    panel.DPartComboBox.setSelectedItem("1Hour");
    assertEquals("LOC1", aPart.getText());
    panel.unitsComboBox.setSelectedItem("cfs");
    // 0100 to 0500 at 1Hour gives 5 values. "10.50" has two decimals, so the precision is 2 and
    // the table shows "10.50".
    setGenerateFields("01Jan2020", "0100", "01Jan2020", "0500", "10.50");
    button(panel, "Generate").doClick();

    TimeSeriesContainer tsc = CwmsTimeSeriesDataEntryPanel.getTimeSeriesContainer(panel);
    assertEquals(5, tsc.numberValues);
    // The interval is held in minutes, so 1Hour is 60.
    assertEquals(60, tsc.interval);
    assertEquals(2, tsc.precision);
    JTable table = find(panel, JTable.class, t -> true);
    assertEquals(5, table.getRowCount());
    assertEquals("01Jan2020 0500", table.getValueAt(4, 0));
    assertEquals("10.50", table.getValueAt(4, 1));
    table.setValueAt("12.25", 1, 1);
    // Changing units after generating updates the container's units as well.
    panel.unitsComboBox.setSelectedItem("cms");
    assertEquals("cms", tsc.units);

    button(entry.getContentPane(), "Save").doClick();
    // No F part was given, so the name ends with an empty part after its last dot. Values are
    // saved as 10.5, without the trailing zero, and the edited row as 12.25.
    assertEquals("LOC1.Flow.Inst.1Hour.0.", tsc.fullName);
    assertTrue(Files.readString(dbFile.toPath()).contains("series LOC1.Flow.Inst.1Hour.0. cms 2\n"
        + "01Jan2020 0100 10.5\n01Jan2020 0200 12.25\n01Jan2020 0300 10.5\n"));
  }

  @Test
  public void badStartDateShowsErrorAndKeepsTable() throws Exception
  {
    setGenerateFields("01Jan2020", "0100", "01Jan2020", "0300", "1");
    button(panel, "Generate").doClick();
    setGenerateFields("32Jan2020", "0100", "01Feb2020", "0300", "2");
    // Clicked later because the invalid start date opens an error dialog, which closeMessage then
    // reads.
    SwingUtilities.invokeLater(button(panel, "Generate")::doClick);
    assertTrue(closeMessage().contains("Invalid start time: 32Jan2020 0100"));
    JTable table = find(panel, JTable.class, t -> true);
    // The table from the earlier Generate, with 9 rows and value "1", stays unchanged.
    assertEquals(9, table.getRowCount());
    assertEquals("1", table.getValueAt(0, 1));
  }
}
