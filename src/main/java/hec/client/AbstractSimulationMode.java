package hec.client;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A mode of a simulation program (such as setup or results) with the panel it shows.
 */
public abstract class AbstractSimulationMode
{
  private final String _name;
  private final AbstractSimulationModePanel _panel = new AbstractSimulationModePanel(this, new BorderLayout());

  protected AbstractSimulationMode(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  /** @return the mode's panel, whose size is fixed when first laid out */
  public JPanel getPanel()
  {
    return _panel;
  }
}
