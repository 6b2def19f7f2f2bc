package hec.lang;

import hec.client.ClientApp;

/**
 * Whether a client program is running.
 */
public final class ClientAppCheck
{
  private ClientAppCheck()
  {
  }

  public static boolean haveClientApp()
  {
    return ClientApp.app() != null;
  }
}
