package hec.data.meta;

import java.util.List;

/**
 * What the database's catalog says of a time series: whether it holds it, and its office.
 */
public class Catalog
{
  private final List<String> _ids;
  private final String _officeId;

  public Catalog(List<String> ids, String officeId)
  {
    _ids = ids;
    _officeId = officeId;
  }

  public boolean contains(String tsId)
  {
    return _ids.contains(tsId);
  }

  public String getOfficeId()
  {
    return _officeId;
  }
}
