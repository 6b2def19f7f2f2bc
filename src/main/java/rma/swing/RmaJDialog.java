package rma.swing;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A dialog owned by a frame or another dialog.
 */
public class RmaJDialog extends JDialog
{
  public RmaJDialog(Frame owner, boolean modal)
  {
    super(owner, modal);
  }

  public RmaJDialog(Dialog owner, boolean modal)
  {
    super(owner, modal);
  }
}
