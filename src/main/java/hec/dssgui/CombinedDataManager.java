package hec.dssgui;

import hec.heclib.dss.HecDss;
import hec.io.TimeSeriesContainer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Reads and writes the data sets of the program's local data file. Observers are told
 * after each change.
 */
public class CombinedDataManager extends Observable
{
  private String _localFile;

  public CombinedDataManager(String localFile)
  {
    _localFile = localFile;
  }

  /**
   * @return the local data file, or null when none is open
   */
  public String getLocalFile()
  {
    return _localFile;
  }

  public void setLocalFile(String localFile)
  {
    _localFile = localFile;
    changed();
  }

  /**
   * @return references to the data sets of the local data file
   */
  public List<DataReference> getCatalog() throws IOException
  {
    List<DataReference> catalog = new ArrayList<DataReference>();
    if (_localFile != null)
      for (String pathname : HecDss.open(_localFile).getCatalog())
        catalog.add(new DataReference(_localFile, pathname));
    return catalog;
  }

  /**
   * @return the data set, or null when its file holds none of that name
   */
  public TimeSeriesContainer read(DataReference reference) throws IOException
  {
    String file = reference.getFilename() == null ? _localFile : reference.getFilename();
    if (file == null)
      throw new IOException("No data file is open");
    TimeSeriesContainer tsc = HecDss.open(file).get(reference.getPathname());
    if (tsc != null)
      tsc.fileName = file;
    return tsc;
  }

  /**
   * Writes the data set under its fullName into its fileName, or into the local data file
   * when it names none.
   */
  public void write(TimeSeriesContainer tsc) throws IOException
  {
    String file = tsc.fileName == null ? _localFile : tsc.fileName;
    if (file == null)
      throw new IOException("No data file is open");
    HecDss.open(file).put(tsc);
    changed();
  }

  protected void changed()
  {
    setChanged();
    notifyObservers();
  }
}
