package hec.data.location;

/**
 * A group of locations within a category.
 */
public class LocationGroup
{
  private final String _category;
  private final String _group;

  public LocationGroup(String category, String group)
  {
    _category = category;
    _group = group;
  }

  public String toString()
  {
    return _category + "/" + _group;
  }
}
