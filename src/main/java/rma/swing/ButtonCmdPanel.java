package rma.swing;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A row of dialog command buttons chosen by flags (OK, CANCEL, APPLY, CLOSE); each click is
 * reported to the listeners with the button's name as the command.
 */
public class ButtonCmdPanel extends JPanel
{
  public static final int OK = 1;
  public static final int CANCEL = 2;
  public static final int APPLY = 4;
  public static final int CLOSE = 8;
  private static final String[] NAMES = {"OK", "Cancel", "Apply", "Close"};
  private final JButton[] _buttons = new JButton[NAMES.length];

  public ButtonCmdPanel(int buttonFlags)
  {
    super(new FlowLayout(FlowLayout.RIGHT));
    for (int i = 0; i < NAMES.length; i++)
      if ((buttonFlags & (1 << i)) != 0) {
        _buttons[i] = new JButton(NAMES[i]);
        add(_buttons[i]);
      }
  }

  public void addCmdPanelListener(ActionListener listener)
  {
    for (JButton button : _buttons)
      if (button != null)
        button.addActionListener(listener);
  }
}
