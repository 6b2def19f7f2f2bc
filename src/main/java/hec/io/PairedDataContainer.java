package hec.io;

/**
 * Paired data, such as a rating: y values for rising x values.
 */
public class PairedDataContainer extends DataContainer
{
  public double[] xOrdinates = new double[0];
  public double[] yOrdinates = new double[0];
  public String xunits = "";
  public String yunits = "";
}
