/*
 * Holds one ShiftNode child for each entry of the rating's shift map, which is keyed by
 * effective-time text, and keeps the map and the children in step. newShift adds a shift to both,
 * and deleteShift removes it from both; each then calls fireNodeChanged. The popup offers "New
 * Shift", whose listener is given this node and the editor's actions. getShiftNode finds a child
 * by its effective time.
 */
package hec.dataui.rating.awt;

import hec.data.usgsRating.SimpleRatingProxy;
import hec.data.usgsRating.StreamRatingProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import rma.swing.tree.RmaTreeModel;

/**
 * The rating's shifts, one ShiftNode each by effective time; its popup adds a shift.
 */
public class ShiftsNode extends AbstractRatingNode
{
  public ShiftsNode(RmaTreeModel treeModel, StreamRatingProxy ratingProxy)
  {
    super(treeModel, ratingProxy);
    setUserObject("Shifts");
    // Children are added in the map's own iteration order.
    for (Map.Entry<String, SimpleRatingProxy> shift : ratingProxy.getShifts().entrySet())
      add(new ShiftNode(treeModel, shift.getKey(), shift.getValue()));
  }

  private StreamRatingProxy rating()
  {
    return (StreamRatingProxy)_ratingProxy;
  }

  /** @return the shift node of that effective time, or null */
  public ShiftNode getShiftNode(String effectiveTime)
  {
    // This is a linear search that casts every child to ShiftNode and returns the first one whose
    // key matches.
    for (int i = 0; i < getChildCount(); i++)
      if (((ShiftNode)getChildAt(i)).getEffectiveTime().equals(effectiveTime))
        return (ShiftNode)getChildAt(i);
    return null;
  }

  /**
   * Adds a shift that takes effect now.
   */
  public void newShift(IRatingEditorNodeActions nodeActions)
  {
    long now = System.currentTimeMillis();
    SimpleDateFormat format = new SimpleDateFormat("ddMMMyyyy HHmm", Locale.US);
    // Formatting in UTC keeps the key independent of the machine's zone, and minute precision
    // means two shifts made in the same minute share a base key.
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    String effectiveTime = format.format(new Date(now));
    // If the minute's key is taken, n = 2 tries the key with " (2)" appended, then " (3)", and so
    // on until the key is unused, so an existing shift is never overwritten.
    for (int n = 2; rating().getShifts().containsKey(effectiveTime); n++)
      effectiveTime = format.format(new Date(now)) + " (" + n + ")";
    SimpleRatingProxy shift = new SimpleRatingProxy(rating() + " shift " + effectiveTime, now, now);
    // The map entry and the child node use the same key, which getShiftNode and deleteShift rely
    // on.
    rating().getShifts().put(effectiveTime, shift);
    add(new ShiftNode(_treeModel, effectiveTime, shift));
    fireNodeChanged();
  }

  /**
   * Removes the shift from the rating and the tree.
   */
  public void deleteShift(ShiftNode node, IRatingEditorNodeActions nodeActions)
  {
    // If the key is absent from the map, the map is unchanged but the node is still removed from
    // the tree.
    rating().getShifts().remove(node.getEffectiveTime());
    remove(node);
    fireNodeChanged();
  }

  protected void buildPopupMenu(JPopupMenu popupMenu, IRatingEditorNodeActions nodeActions)
  {
    JMenuItem item = new JMenuItem("New Shift");
    item.addActionListener(new NewShiftListener(this, nodeActions));
    popupMenu.add(item);
  }
}
