package hec.login.gui;

import java.util.List;
import java.util.Map;

/**
 * Gives the login servers that a login setup shows and edits.
 */
public interface ServerInfoDelegate
{
  /**
   * @return one map a server, holding its settings by name ("name", "url", ...); the setup
   * changes these maps
   */
  List<Map<String, Object>> getServers();
}
