package hec.dssgui;

import java.util.Vector;

/**
 * The data sets chosen in a list selection.
 */
public class DataReferenceSet extends Vector<DataReference>
{
  static final long serialVersionUID = 1L;

  /**
   * @return the pathnames of the references, in order
   */
  public Vector<String> getPathnameSet()
  {
    Vector<String> pathnames = new Vector<String>(size());
    for (DataReference reference : this)
      pathnames.add(reference.getPathname());
    return pathnames;
  }
}
