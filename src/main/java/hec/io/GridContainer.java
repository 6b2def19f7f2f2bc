/*
 * Pairs a grid's cell data with the data set name that DataContainer's toString returns.
 */
package hec.io;

import hec.heclib.grid.GridData;

/**
 * A grid data set.
 */
public class GridContainer extends DataContainer
{
  private final GridData _gridData;

  public GridContainer(String fullName, GridData gridData)
  {
    this.fullName = fullName;
    _gridData = gridData;
  }

  public GridData getGridData()
  {
    return _gridData;
  }
}
