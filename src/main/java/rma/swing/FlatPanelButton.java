package rma.swing;

import javax.swing.JButton;

/**
 * A tool bar button drawn flat, without a border until the pointer is over it.
 */
public class FlatPanelButton extends JButton
{
  public FlatPanelButton()
  {
    setBorderPainted(false);
    setFocusPainted(false);
    getModel().addChangeListener(e -> setBorderPainted(getModel().isRollover()));
  }
}
