package hec.dssgui;

import java.util.Vector;

/**
 * Takes the data sets chosen in a BrowseDSS window (DataReferences).
 */
public interface IBrowseDSSParent
{
  void addPathnames(Vector references);

  void replacePathnames(Vector references);
}
