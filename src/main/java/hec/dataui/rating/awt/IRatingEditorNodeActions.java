package hec.dataui.rating.awt;

/**
 * What a rating editor does for the nodes of its rating tree.
 */
public interface IRatingEditorNodeActions
{
  /** Closes the rating the node shows */
  void close(StreamRatingNode node);
}
