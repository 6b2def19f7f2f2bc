package hec.dssgui;

import hec.heclib.grid.GridData;

import javax.swing.JPanel;

/**
 * A tab of the grid info frame. Subclasses need a public no-argument constructor, as the
 * frame creates the registered tab classes itself.
 */
public abstract class AbstractGridInfoTab extends JPanel
{
  protected boolean _verbose;

  /**
   * Verbose tabs show more of the grid.
   */
  public void setVerboseMode(boolean verbose)
  {
    _verbose = verbose;
  }

  public abstract String getTabname();

  /**
   * Shows the information of the grid <b>name</b>.
   */
  public abstract void fillPanel(String name, GridData data);

  public abstract void print();
}
