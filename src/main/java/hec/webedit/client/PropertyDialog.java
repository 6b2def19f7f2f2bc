package hec.webedit.client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A modal dialog around a property editor, with OK and Cancel.
 */
public class PropertyDialog extends JDialog
{
  private boolean _canceled = true;

  /**
   * @param minimumWidth the least width, 0 for none
   * @param minimumHeight the least height, 0 for none
   */
  public PropertyDialog(Frame owner, JComponent editor, int minimumWidth, int minimumHeight)
  {
    super(owner, true);
    setMinimumSize(new Dimension(minimumWidth, minimumHeight));
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> {
      _canceled = false;
      dispose();
    });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().add(editor, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
  }

  /** @return false only when the dialog was closed with OK */
  public boolean isCanceled()
  {
    return _canceled;
  }
}
