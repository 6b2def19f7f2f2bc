package hec.hecmath;

/**
 * What a comparison of data sets found.
 */
public enum ResultsType
{
  /** The data sets agree within the tolerance */
  MATCH,
  /** Some values differ by more than the tolerance */
  OUT_OF_TOLERANCE,
  /** A data set was missing or invalid */
  MISSING
}
