/*
 * A leaf node of the rating tree whose label is the rating's serial number, read from the stream
 * rating proxy each time toString runs; its popup menu adds no items.
 */
package hec.dataui.rating.awt;

import hec.data.usgsRating.StreamRatingProxy;

import javax.swing.JPopupMenu;

import rma.swing.tree.RmaTreeModel;

/**
 * The rating's serial number.
 */
public class SerialNumberNode extends AbstractRatingNode
{
  public SerialNumberNode(RmaTreeModel treeModel, StreamRatingProxy ratingProxy)
  {
    super(treeModel, ratingProxy);
    setAllowsChildren(false);
  }

  public String toString()
  {
    return "Serial Number: " + ((StreamRatingProxy)_ratingProxy).getSerialNumber();
  }

  protected void buildPopupMenu(JPopupMenu popupMenu, IRatingEditorNodeActions nodeActions)
  {
  }
}
