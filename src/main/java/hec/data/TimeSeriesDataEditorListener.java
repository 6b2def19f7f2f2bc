package hec.data;

import java.util.List;
import java.util.Map;

/**
 * What a data editor hands back to the program that opened it.
 */
public interface TimeSeriesDataEditorListener<T>
{
  boolean save(T data);

  boolean saveAs(T data);

  void plot(List<T> dataList);

  void tabulate(List<T> dataList);

  /**
   * @return the number of values deleted
   */
  int deleteValues(Map<T, DeletionWindow> dataMap);
}
