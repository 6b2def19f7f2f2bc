package hec.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the about box when its command button is pressed.
 */
class CmdPanelListener implements ActionListener
{
  private final AboutDialog _dialog;

  CmdPanelListener(AboutDialog dialog)
  {
    _dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    AboutDialog.hideDialog(_dialog);
  }
}
