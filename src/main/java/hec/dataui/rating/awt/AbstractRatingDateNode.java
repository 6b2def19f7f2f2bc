package hec.dataui.rating.awt;

import hec.data.usgsRating.StreamRatingProxy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JPopupMenu;

import rma.swing.tree.RmaTreeModel;

/**
 * A date of the rating, shown "label: ddMMMyyyy HHmm" (UTC); when editable, a date typed into
 * the node sets it.
 */
public abstract class AbstractRatingDateNode extends AbstractRatingNode
{
  private final String _label;

  protected AbstractRatingDateNode(RmaTreeModel treeModel, StreamRatingProxy ratingProxy, String label, boolean editable)
  {
    super(treeModel, ratingProxy);
    _label = label;
    setIsEditable(editable);
    setAllowsChildren(false);
  }

  public abstract long getProxyDate();

  public abstract void setProxyDate(long date);

  private static SimpleDateFormat format()
  {
    SimpleDateFormat format = new SimpleDateFormat("ddMMMyyyy HHmm", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format;
  }

  /** Takes a typed date, when the node is editable and the text is one */
  public void setUserObject(Object value)
  {
    if (!isEditable())
      return;
    try {
      setProxyDate(format().parse(String.valueOf(value).replace(_label + ": ", "").trim()).getTime());
    }
    catch (ParseException e) {
      System.out.println("Not a date: " + value);
    }
  }

  public String toString()
  {
    return _label + ": " + format().format(new Date(getProxyDate()));
  }

  protected void buildPopupMenu(JPopupMenu popupMenu, IRatingEditorNodeActions nodeActions)
  {
  }
}
