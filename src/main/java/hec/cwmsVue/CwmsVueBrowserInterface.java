package hec.cwmsVue;

import java.util.Vector;

/**
 * A program that opens a CwmsVueBrowser and takes back the identifiers chosen in it.
 */
public interface CwmsVueBrowserInterface
{
  /**
   * @param pathnames the chosen time-series ids or pathnames, or the chosen DataReferences
   */
  void replacePathnames(Vector pathnames);
}
