/*
 * Gives HecMath's unit conversions a paired data container. getUnits returns the x units and then
 * the y units, and convert rewrites both ordinate arrays in place in that same order. setData must
 * be called first, because getUnits throws when no data is held.
 */
package hec.hecmath;

import hec.data.Units;
import hec.io.DataContainer;
import hec.io.PairedDataContainer;

/**
 * Math on paired data.
 */
public class PairedDataMath extends HecMath
{
  private PairedDataContainer _container;

  public PairedDataMath()
  {
  }

  public void setData(DataContainer container) throws HecMathException
  {
    if (!(container instanceof PairedDataContainer))
      throw new HecMathException(container + " is not paired data");
    _container = (PairedDataContainer)container;
  }

  protected String[] getUnits() throws HecMathException
  {
    if (_container == null)
      throw new HecMathException("No paired data");
    return new String[] {_container.xunits, _container.yunits};
  }

  protected void convert(String[] units, String[] newUnits)
  {
    // Index 0 is x and 1 is y, matching getUnits, so units[axis] names the current units of each
    // array.
    double[][] ordinates = {_container.xOrdinates, _container.yOrdinates};
    for (int axis = 0; axis < 2; axis++)
      for (int i = 0; i < ordinates[axis].length; i++)
        ordinates[axis][i] = Units.convertUnits(ordinates[axis][i], units[axis], newUnits[axis]);
    _container.xunits = newUnits[0];
    _container.yunits = newUnits[1];
  }
}
