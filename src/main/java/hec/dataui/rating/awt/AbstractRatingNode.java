package hec.dataui.rating.awt;

import hec.data.usgsRating.SimpleRatingProxy;

import javax.swing.JPopupMenu;

import rma.swing.tree.RmaMutableTreeNode;
import rma.swing.tree.RmaTreeModel;

/**
 * A node of the rating tree, showing part of a rating, with its popup menu.
 */
public abstract class AbstractRatingNode extends RmaMutableTreeNode
{
  protected SimpleRatingProxy _ratingProxy;

  protected AbstractRatingNode(RmaTreeModel treeModel, SimpleRatingProxy ratingProxy)
  {
    super(treeModel);
    _ratingProxy = ratingProxy;
  }

  protected abstract void buildPopupMenu(JPopupMenu popupMenu, IRatingEditorNodeActions nodeActions);

  /** @return the node's popup menu, whose items act through <b>nodeActions</b> */
  public JPopupMenu getPopupMenu(IRatingEditorNodeActions nodeActions)
  {
    JPopupMenu popupMenu = new JPopupMenu();
    buildPopupMenu(popupMenu, nodeActions);
    return popupMenu;
  }
}
