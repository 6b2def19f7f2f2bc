package hec.res.client;

import javax.swing.Icon;

/**
 * How a reservoir program draws its network: its drawing attributes.
 */
public class ResDrawProperties
{
  private final ResDrawingAttributeSet _attributes = new ResDrawingAttributeSet();

  public ResDrawingAttributeSet getAttributeSet()
  {
    return _attributes;
  }

  /** @return the icon of the elements that <b>key</b> names, or null */
  public Icon getIcon(String key)
  {
    return _attributes.getIcon(key);
  }
}
