package hec.map;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named on/off drawing attributes of a model's glyphs.
 */
public class ModelDrawingAttributeSet
{
  protected Map<String, Boolean> _attributes = new LinkedHashMap<String, Boolean>();
  private String _name;

  public String getName()
  {
    return _name;
  }

  public void setName(String name)
  {
    _name = name;
  }

  public boolean isAttributeAvailable(String attribute)
  {
    return _attributes.containsKey(attribute);
  }

  /** @return true when the attribute is on */
  public boolean getAttribute(String attribute)
  {
    return Boolean.TRUE.equals(_attributes.get(attribute));
  }
}
