package hec.appInterface;

import hec.client.ClientApp;

/**
 * Where parts of the program find the running program and its open workspace.
 */
public final class AppDaddy
{
  private static Workspace _workspace;

  private AppDaddy()
  {
  }

  /** @return the running client program, or null */
  public static ClientApp getApp()
  {
    return ClientApp.app();
  }

  /** @return the open workspace, or null */
  public static Workspace getWorkspace()
  {
    return _workspace;
  }

  public static void setWorkspace(Workspace workspace)
  {
    _workspace = workspace;
  }
}
