package hec.webedit.client;

import javax.swing.JPanel;

/**
 * An empty cell of a grid.
 */
public class SpacerPanel extends JPanel implements IWebEditComponent
{
  public SpacerPanel()
  {
    setOpaque(false);
  }
}
