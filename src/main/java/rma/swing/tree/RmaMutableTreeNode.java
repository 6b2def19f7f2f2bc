package rma.swing.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node that knows its model, and whether it may be edited.
 */
public class RmaMutableTreeNode extends DefaultMutableTreeNode
{
  protected RmaTreeModel _treeModel;
  private boolean _editable = true;

  public RmaMutableTreeNode(RmaTreeModel treeModel)
  {
    _treeModel = treeModel;
  }

  public boolean isEditable()
  {
    return _editable;
  }

  public void setIsEditable(boolean editable)
  {
    _editable = editable;
  }

  /** Tells the model that this node and its children changed */
  public void fireNodeChanged()
  {
    if (_treeModel != null)
      _treeModel.nodeStructureChanged(this);
  }
}
