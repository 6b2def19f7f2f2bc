package hec.script;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A tree of script functions, built from an XML resource; double-clicking a function hands
 * its call text to the subclass's script editor.
 */
public abstract class AbstractScriptBuilderPanel extends JPanel
{
  protected JTree _tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode("Root")));

  /**
   * @param treeResource the class-path XML of the tree's folders (see
   * AbstractScriptBuilderPanel$TreeBuilder)
   */
  protected AbstractScriptBuilderPanel(String treeResource)
  {
    super(new BorderLayout());
    add(new JScrollPane(_tree), BorderLayout.CENTER);
    _tree.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        Object node = _tree.getLastSelectedPathComponent();
        if (e.getClickCount() == 2 && node instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode)node).isLeaf()
            && ((DefaultMutableTreeNode)node).getParent() instanceof FolderNode)
          insertScriptText(node.toString());
      }
    });
    new AbstractScriptBuilderPanel$TreeBuilder(this, treeResource).buildTree();
  }

  /**
   * Adds under <b>node</b> one child per public method of <b>cls</b> (Object's left out), as
   * the call "objName.method(parameter types)".
   */
  public void addPublicMethods(FolderNode node, Class cls, String objName)
  {
    Method[] methods = cls.getMethods();
    Arrays.sort(methods, Comparator.comparing(Method::getName).thenComparing(m -> m.getParameterCount()));
    // A covariant override comes with its bridge method: the same call, listed once.
    Set<String> listed = new HashSet<String>();
    for (Method method : methods) {
      if (method.getDeclaringClass() == Object.class || !Modifier.isPublic(method.getModifiers()))
        continue;
      StringBuilder call = new StringBuilder(objName).append('.').append(method.getName()).append('(');
      Class<?>[] types = method.getParameterTypes();
      for (int i = 0; i < types.length; i++)
        call.append(i > 0 ? ", " : "").append(types[i].getSimpleName());
      if (listed.add(call.append(')').toString()))
        node.add(new DefaultMutableTreeNode(call.toString()));
    }
  }

  /**
   * Puts a function's call text into the script being edited.
   */
  protected abstract void insertScriptText(String text);
}
