package hec.model;

/**
 * What holds a model's data lists: their time zone and unit system, and lookups across them.
 */
public interface DataListContainer extends CommonDataListContainer
{
  /** @return the offset from GMT of the data's times, in hours */
  int getGmtOffset();

  /** @return the unit system of the data */
  int getUnitSystem();

  /**
   * @return the object of class <b>objClass</b> with that id, or null
   */
  DataObject findObjectById(long id, String objClass);
}
