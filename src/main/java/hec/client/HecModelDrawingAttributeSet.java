package hec.client;

import hec.map.ModelDrawingAttributeSet;

import javax.swing.Icon;

/**
 * The drawing attributes of a model's network, with an icon per kind of element and the
 * dialog that edits them.
 */
public abstract class HecModelDrawingAttributeSet extends ModelDrawingAttributeSet
{
  /** @return the class name of the dialog that edits these attributes */
  public abstract String getDrawPropDialogClassname();

  /**
   * @return the icon of the elements that <b>key</b> names; the set itself has none, so
   * this gives null
   */
  public Icon getIcon(String key)
  {
    return null;
  }
}
