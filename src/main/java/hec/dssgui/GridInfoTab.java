/*
 * Shows a grid as monospaced text in a read-only scrolling area. fillPanel scans the cell values
 * once for the count, minimum, maximum and mean of the defined cells, then builds the report, and
 * in verbose mode appends every cell. Both getTabname and fillPanel read the inherited _verbose
 * flag, so the tab's name and content change together. updateFont and print act on the same text
 * area.
 */
package hec.dssgui;

import hec.heclib.grid.GridData;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import rma.util.PrintUtilities;
import rma.util.RMAConst;

/**
 * Shows a grid's size, cell size, corner, units and value statistics; in verbose mode also
 * its cell values, top row first.
 */
public class GridInfoTab extends AbstractGridInfoTab
{
  private final JTextArea _text = new JTextArea();

  public GridInfoTab()
  {
    setLayout(new BorderLayout());
    _text.setEditable(false);
    _text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    add(new JScrollPane(_text), BorderLayout.CENTER);
  }

  public String getTabname()
  {
    return _verbose ? "Grid Values" : "Grid Info";
  }

  public void fillPanel(String name, GridData data)
  {
    int count = 0;
    // Starting from the extremes lets the first defined value replace both; -Double.MAX_VALUE is
    // used because Double.MIN_VALUE is the smallest positive double.
    double min = Double.MAX_VALUE;
    double max = -Double.MAX_VALUE;
    double sum = 0;
    for (float value : data.getData()) {
      // Undefined cells are left out of the count and of every statistic.
      if (value == RMAConst.UNDEF_DOUBLE)
        continue;
      count++;
      min = Math.min(min, value);
      max = Math.max(max, value);
      sum += value;
    }
    StringBuilder text = new StringBuilder();
    text.append("Grid: ").append(name)
      .append("\nCells: ").append(data.getNumberOfCellsX()).append(" x ").append(data.getNumberOfCellsY())
      .append("\nCell size: ").append(data.getCellSize())
      .append("\nLower left corner: ").append(data.getLowerLeftX()).append(", ").append(data.getLowerLeftY())
      .append("\nUnits: ").append(data.getUnits())
      .append("\nValues: ").append(count);
    // With no defined cells, min and max would still be the start values and sum / count would be
    // NaN, so only the count is shown.
    if (count > 0)
      text.append("\nMinimum: ").append(min).append("\nMaximum: ").append(max).append("\nMean: ").append(sum / count);
    if (_verbose)
      for (int row = data.getNumberOfCellsY() - 1; row >= 0; row--) {
        text.append('\n');
        for (int column = 0; column < data.getNumberOfCellsX(); column++)
          text.append(String.format("%10.3f", data.getData()[row * data.getNumberOfCellsX() + column]));
      }
    _text.setText(text.toString());
    // Moves the caret to the start so the view opens at the top of the report.
    _text.setCaretPosition(0);
  }

  public void updateFont(Font font)
  {
    _text.setFont(font);
  }

  public Font getFont()
  {
    // getFont can run during superclass construction, before _text is assigned, so the null check
    // falls back to the panel's own font.
    return _text == null ? super.getFont() : _text.getFont();
  }

  public void print()
  {
    PrintUtilities.printComponent(_text);
  }
}
