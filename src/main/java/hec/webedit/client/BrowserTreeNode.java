package hec.webedit.client;

import java.awt.Component;

import javax.swing.JPopupMenu;

import rma.swing.tree.RmaMutableTreeNode;
import rma.swing.tree.RmaTreeModel;

/**
 * A node of a page's data-source tree; the tree shows its popup menu on a right click.
 */
public class BrowserTreeNode extends RmaMutableTreeNode
{
  static final long serialVersionUID = 1L;

  public BrowserTreeNode(RmaTreeModel treeModel)
  {
    super(treeModel);
  }

  /** Takes the node out of its tree */
  public void removeNode()
  {
    _treeModel.removeNodeFromParent(this);
  }

  /** @return the node's popup menu, or null when it has none */
  public JPopupMenu getPopupMenu(Component component)
  {
    return null;
  }
}
