package rma.swing.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * A tree model whose nodes tell it when they change.
 */
public class RmaTreeModel extends DefaultTreeModel
{
  public RmaTreeModel(TreeNode root)
  {
    super(root);
  }
}
