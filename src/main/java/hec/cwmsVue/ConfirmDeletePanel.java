package hec.cwmsVue;

import hec.data.DeletionWindow;
import hec.heclib.util.HecTime;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Asks which values of the selected series to delete: those in a time window, or all.
 */
public class ConfirmDeletePanel extends JPanel
{
  public enum DeleteOption
  {
    DeleteWithTimeWindow,
    DeleteAll
  }

  private final JRadioButton _windowButton = new JRadioButton("Delete values from start to end", true);
  private final JRadioButton _allButton = new JRadioButton("Delete all values");
  private final JTextField _startField = new JTextField("01Jan2020 0100");
  private final JTextField _endField = new JTextField("01Jan2020 2400");

  public ConfirmDeletePanel(int seriesCount)
  {
    super(new GridLayout(0, 2, 5, 2));
    ButtonGroup group = new ButtonGroup();
    group.add(_windowButton);
    group.add(_allButton);
    add(new JLabel("Delete values of " + seriesCount + " series:"));
    add(new JLabel());
    add(_windowButton);
    add(_allButton);
    add(new JLabel("Start (ddMMMyyyy HHmm):"));
    add(_startField);
    add(new JLabel("End (ddMMMyyyy HHmm):"));
    add(_endField);
  }

  public DeleteOption getDeleteOption()
  {
    return _allButton.isSelected() ? DeleteOption.DeleteAll : DeleteOption.DeleteWithTimeWindow;
  }

  /**
   * @return the window from the start and end fields, or null when either is no date and time
   */
  public DeletionWindow getTimeWindow()
  {
    HecTime start = new HecTime();
    HecTime end = new HecTime();
    if (!start.set(_startField.getText()) || !end.set(_endField.getText()))
      return null;
    return new DeletionWindow(start.value(), end.value());
  }
}
