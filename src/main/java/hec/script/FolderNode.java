package hec.script;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A folder of the script function tree, with its tooltip and the class whose functions it
 * holds.
 */
public class FolderNode extends DefaultMutableTreeNode
{
  private String _classname;
  private String _toolTipText;

  public FolderNode()
  {
  }

  public String getClassname() { return _classname; }
  public void setClassname(String classname) { _classname = classname; }
  public String getToolTipText() { return _toolTipText; }
  public void setToolTipText(String toolTipText) { _toolTipText = toolTipText; }
}
