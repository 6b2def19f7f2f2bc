package hec.client;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

/**
 * Opens the about box's URL in the web browser when it is clicked; a hand cursor shows it
 * can be.
 */
class UrlMouseListener extends MouseAdapter
{
  private final AboutDialog _dialog;

  UrlMouseListener(AboutDialog dialog)
  {
    _dialog = dialog;
  }

  public void mouseClicked(MouseEvent e)
  {
    try {
      Desktop.getDesktop().browse(new URI(AboutDialog.getUrl(_dialog)));
    }
    catch (Exception ex) {
      System.out.println("Cannot open " + AboutDialog.getUrl(_dialog) + ": " + ex);
    }
  }

  public void mouseEntered(MouseEvent e)
  {
    AboutDialog.getUrlLabel(_dialog).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }
}
