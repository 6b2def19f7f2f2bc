package hec.model;

/**
 * A list of data objects.
 */
public interface DataList
{
  /**
   * @return the data of <b>obj</b>, or null when it cannot be loaded
   */
  Object loadObject(DataObject obj);
}
