package hec.client;

import hec.server.RemoteWrapper;

/**
 * The running client program: its kind and, when its files are on a server, that server's
 * file manager. The newest ClientApp made is the running one.
 */
public class ClientApp
{
  private static ClientApp _app;
  private final String _appType;
  private final RemoteWrapper _fileManager;

  /**
   * @param fileManager the file server's RmiFileManager, or null for local files
   */
  public ClientApp(String appType, RemoteWrapper fileManager)
  {
    _appType = appType;
    _fileManager = fileManager;
    _app = this;
  }

  /** @return the running client program, or null */
  public static ClientApp app()
  {
    return _app;
  }

  public String getAppType()
  {
    return _appType;
  }

  public RemoteWrapper getFileManager()
  {
    return _fileManager;
  }

  /** @return true when the program's files are on a file server */
  public boolean isNetworked()
  {
    return _fileManager != null;
  }
}
