package hec.client;

/**
 * A client's cache of a login server's data.
 */
public class ClientCache
{
  /**
   * How a client keeps a login server's data: not at all, cached as usual, or cached for
   * working offline.
   */
  public enum CacheMode
  {
    NOT_CACHED("Not cached"),
    NORMAL_CACHED("Normal (cached)"),
    OFFLINE("Offline (cached)");

    private final String _label;

    CacheMode(String label)
    {
      _label = label;
    }

    public String getLabel()
    {
      return _label;
    }
  }
}
