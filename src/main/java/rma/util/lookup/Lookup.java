package rma.util.lookup;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Finds the providers of a type registered as services (META-INF/services/&lt;type name&gt;).
 */
public abstract class Lookup
{
  private static final Lookup DEFAULT = new Lookup()
  {
    public <T> T lookup(Class<T> type)
    {
      Iterator<T> providers = ServiceLoader.load(type).iterator();
      return providers.hasNext() ? providers.next() : null;
    }
  };

  public static Lookup getDefault()
  {
    return DEFAULT;
  }

  /** @return the first provider of <b>type</b>, or null */
  public abstract <T> T lookup(Class<T> type);
}
