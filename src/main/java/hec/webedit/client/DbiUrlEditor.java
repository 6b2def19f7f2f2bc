package hec.webedit.client;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits the database server's host:port; browseDbi applies it.
 */
public class DbiUrlEditor extends JPanel
{
  private final JTextField _url = new JTextField(DbiAccess.getUrl(), 20);

  /**
   * @param browseButton true to show a button that applies the host:port at once
   */
  public DbiUrlEditor(boolean browseButton)
  {
    super(new FlowLayout(FlowLayout.LEFT));
    add(new JLabel("DBI Host:Port:"));
    add(_url);
    if (browseButton) {
      JButton browse = new JButton("Browse");
      browse.addActionListener(e -> browseDbi());
      add(browse);
    }
  }

  /** Makes the typed host:port the database server's */
  public void browseDbi()
  {
    DbiAccess.setUrl(_url.getText().trim());
    System.out.println("DBI server: " + DbiAccess.getUrl());
  }
}
