package hec.data.cwmsRating.io;

/**
 * A rating as a rating editor hands it over: its id and its rating text.
 */
public abstract class AbstractRatingContainerWrapper
{
  private String _ratingId;
  private String _ratingText;

  protected AbstractRatingContainerWrapper(String ratingId, String ratingText)
  {
    _ratingId = ratingId;
    _ratingText = ratingText;
  }

  public String getRatingId()
  {
    return _ratingId;
  }

  public void setRatingId(String ratingId)
  {
    _ratingId = ratingId;
  }

  public String getRatingText()
  {
    return _ratingText;
  }
}
