package hec.data.usgsRating;

/**
 * A stream rating whose effective date is fixed: the rating editor shows it read-only.
 */
public class FixedDateRatingProxy extends StreamRatingProxy
{
  public FixedDateRatingProxy(String name, long effectiveTime, long activatedTime)
  {
    super(name, effectiveTime, activatedTime);
  }
}
