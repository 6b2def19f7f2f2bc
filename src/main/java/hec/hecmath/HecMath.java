package hec.hecmath;

import hec.data.Units;
import hec.io.DataContainer;

/**
 * Math on one data set.
 */
public abstract class HecMath
{
  /**
   * Takes the data set to work on; conversions change it in place.
   */
  public abstract void setData(DataContainer container) throws HecMathException;

  /**
   * @return the units of the data set's values (for paired data, of both axes)
   */
  protected abstract String[] getUnits() throws HecMathException;

  /**
   * Converts the values of each axis from <b>units</b> to <b>newUnits</b>.
   */
  protected abstract void convert(String[] units, String[] newUnits) throws HecMathException;

  /**
   * @return true when some of the data set's units are English and none are SI
   */
  public boolean isEnglish() throws HecMathException
  {
    return inSystem(true);
  }

  /**
   * @return true when some of the data set's units are SI and none are English
   */
  public boolean isMetric() throws HecMathException
  {
    return inSystem(false);
  }

  private boolean inSystem(boolean english) throws HecMathException
  {
    boolean some = false;
    for (String units : getUnits()) {
      if (english ? Units.isMetric(units) : Units.isEnglish(units))
        return false;
      some |= english ? Units.isEnglish(units) : Units.isMetric(units);
    }
    return some;
  }

  /**
   * Converts the data set from English to SI units.
   */
  public void convertToMetric() throws HecMathException
  {
    convertSystem(true);
  }

  /**
   * Converts the data set from SI to English units.
   */
  public void convertToEnglish() throws HecMathException
  {
    convertSystem(false);
  }

  private void convertSystem(boolean toMetric) throws HecMathException
  {
    if (toMetric ? !isEnglish() : !isMetric())
      throw new HecMathException("The data set is not in " + (toMetric ? "English" : "SI") + " units");
    String[] units = getUnits();
    String[] newUnits = new String[units.length];
    for (int i = 0; i < units.length; i++) {
      String other = Units.getOtherSystemUnits(units[i]);
      newUnits[i] = other == null ? units[i] : other;
    }
    convert(units, newUnits);
  }
}
