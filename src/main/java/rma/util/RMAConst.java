package rma.util;

/**
 * Constants of data values.
 */
public final class RMAConst
{
  /** The missing value */
  public static final double UNDEF_DOUBLE = -3.4028234663852886E38;

  private RMAConst()
  {
  }

  /** @return false for NaN, infinity and the missing value */
  public static boolean isValidValue(double value)
  {
    return value != UNDEF_DOUBLE && !Double.isNaN(value) && !Double.isInfinite(value);
  }
}
