package hec.dataui.tx.awt;

import hec.data.DataValueException;

import java.awt.FlowLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.Document;

import rma.swing.RmaJIntegerField;

/**
 * Edits the offset of regular data within its interval, in hours and minutes; an offset that
 * is negative or not shorter than the interval is refused and the edit undone.
 */
public class IntervalOffsetEditor extends JPanel
{
  private final int _intervalMinutes;
  private final RmaJIntegerField _hours = new RmaJIntegerField(0, 3);
  private final RmaJIntegerField _minutes = new RmaJIntegerField(0, 3);
  private final Map<Document, RmaJIntegerField> _fields = new LinkedHashMap<Document, RmaJIntegerField>();

  public IntervalOffsetEditor(int intervalMinutes)
  {
    super(new FlowLayout(FlowLayout.LEFT));
    _intervalMinutes = intervalMinutes;
    add(new JLabel("Offset:"));
    add(_hours);
    add(new JLabel("hours"));
    add(_minutes);
    add(new JLabel("minutes"));
    for (RmaJIntegerField field : new RmaJIntegerField[] {_hours, _minutes}) {
      _fields.put(field.getDocument(), field);
      field.getDocument().addUndoableEditListener(new IntervalOffsetUndoListener(this));
    }
  }

  /** @return the offset in minutes */
  public int getOffsetMinutes()
  {
    return _hours.getValue(0) * 60 + _minutes.getValue(0);
  }

  static Map<Document, RmaJIntegerField> getDocumentFieldMap(IntervalOffsetEditor editor)
  {
    return editor._fields;
  }

  /**
   * Checks the offset after a field changed.
   * @throws DataValueException when a field is no number or the offset does not fit the interval
   */
  static void onFieldModified(IntervalOffsetEditor editor) throws DataValueException
  {
    for (RmaJIntegerField field : editor._fields.values())
      if (!field.getText().trim().isEmpty() && field.getValue(Integer.MIN_VALUE) == Integer.MIN_VALUE)
        throw new DataValueException("Not a whole number: " + field.getText());
    int offset = editor.getOffsetMinutes();
    if (offset < 0 || offset >= editor._intervalMinutes)
      throw new DataValueException("The offset must be from 0 to less than " + editor._intervalMinutes + " minutes");
  }
}
