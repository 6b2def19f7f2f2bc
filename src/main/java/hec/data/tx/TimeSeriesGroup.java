package hec.data.tx;

/**
 * A group of time series within a category.
 */
public class TimeSeriesGroup
{
  private final String _category;
  private final String _group;

  public TimeSeriesGroup(String category, String group)
  {
    _category = category;
    _group = group;
  }

  public String toString()
  {
    return _category + "/" + _group;
  }
}
