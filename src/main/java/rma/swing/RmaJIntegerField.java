package rma.swing;

import javax.swing.JTextField;

/**
 * A text field for a whole number that knows whether it was edited.
 */
public class RmaJIntegerField extends JTextField
{
  private boolean _modified;

  public RmaJIntegerField(int value, int columns)
  {
    super(String.valueOf(value), columns);
  }

  /** @return the number typed, or <b>defaultValue</b> when it is none */
  public int getValue(int defaultValue)
  {
    return rma.util.RMAIO.parseInt(getText(), defaultValue);
  }

  public boolean isModified()
  {
    return _modified;
  }

  public void setModified(boolean modified)
  {
    _modified = modified;
  }
}
