package rma.swing.list;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * A list model over the elements of a Vector, in their order or sorted by their text.
 */
public class RmaListModel extends AbstractListModel
{
  private final List<Object> _elements;

  public RmaListModel(boolean sorted, Vector elements)
  {
    _elements = new ArrayList<Object>(elements);
    if (sorted)
      _elements.sort(Comparator.comparing(String::valueOf));
  }

  public int getSize()
  {
    return _elements.size();
  }

  public Object getElementAt(int index)
  {
    return _elements.get(index);
  }
}
