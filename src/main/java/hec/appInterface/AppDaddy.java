package hec.appInterface;

import hec.client.ClientApp;

/**
 * Where parts of the program find the running program.
 */
public final class AppDaddy
{
  private AppDaddy()
  {
  }

  /** @return the running client program, or null */
  public static ClientApp getApp()
  {
    return ClientApp.app();
  }
}
