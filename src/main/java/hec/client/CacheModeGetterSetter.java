package hec.client;

import hec.login.gui.DefaultLoginSetup;

import java.util.Map;

/**
 * The cache mode of a login server row ("cacheMode"); a row without one is NORMAL_CACHED.
 */
class CacheModeGetterSetter implements DefaultLoginSetup.ColumnGetterSetter
{
  static final String KEY = "cacheMode";

  CacheModeGetterSetter(ClientLoginSetup setup)
  {
  }

  public Object getValue(Map<String, Object> row)
  {
    Object mode = row.get(KEY);
    return mode == null ? ClientCache.CacheMode.NORMAL_CACHED : mode;
  }

  public void setValue(Map<String, Object> row, Object value)
  {
    row.put(KEY, value);
  }
}
