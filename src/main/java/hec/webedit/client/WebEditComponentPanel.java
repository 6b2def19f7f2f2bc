package hec.webedit.client;

import javax.swing.JPanel;

/**
 * The page being edited: its components are placed by their bounds (no layout manager). Paths
 * of the page's files are relative to the page's folder.
 */
public class WebEditComponentPanel extends JPanel
{
  private final String _parentDir;

  public WebEditComponentPanel(String parentDir)
  {
    super(null);
    _parentDir = parentDir;
  }

  /** @return the folder of the page */
  public String getParentDir()
  {
    return _parentDir;
  }
}
