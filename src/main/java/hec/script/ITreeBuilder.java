package hec.script;

/**
 * Builds a tree.
 */
public interface ITreeBuilder
{
  /** @return true when the tree was built */
  boolean buildTree();
}
