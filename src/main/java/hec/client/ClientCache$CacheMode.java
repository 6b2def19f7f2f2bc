package hec.client;

/**
 * How a client keeps a login server's data: not at all, cached as usual, or cached for
 * working offline.
 */
public enum ClientCache$CacheMode
{
  NOT_CACHED("Not cached"),
  NORMAL_CACHED("Normal (cached)"),
  OFFLINE("Offline (cached)");

  private final String _label;

  ClientCache$CacheMode(String label)
  {
    _label = label;
  }

  public String getLabel()
  {
    return _label;
  }
}
