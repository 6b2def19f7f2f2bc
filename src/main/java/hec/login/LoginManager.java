package hec.login;

import hec.appInterface.FileOpener;
import hec.csinterface.RmiFileManager;
import hec.csinterface.RmiLogin;
import hec.login.data.ServerLoginState;

import java.rmi.Naming;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logs the program in and tells the registered listeners of each login state change. The
 * setting hec.login.server names the login server's RMI URL (//host:port/name); without it
 * the program works locally.
 */
public final class LoginManager
{
  private static final List<ServerSuiteListener> LISTENERS = new CopyOnWriteArrayList<ServerSuiteListener>();
  private static ServerLoginState _state = ServerLoginState.LOGGED_OUT;
  private static RmiFileManager _fileManager;

  private LoginManager()
  {
  }

  /**
   * Logs <b>program</b> in. With no login server named, the program works locally.
   * @param loginSetup the login dialog to use, or null for the default
   * @return the new state
   */
  public static ServerLoginState login(String program, Object loginSetup)
  {
    String server = System.getProperty("hec.login.server");
    if (server == null || server.isEmpty()) {
      LoginSession.logon(program);
      setState(program, ServerLoginState.LOCAL);
      return _state;
    }
    try {
      RmiFileManager fileManager = ((RmiLogin)Naming.lookup(server)).login(System.getProperty("user.name"), program);
      LoginSession.logon(program);
      _fileManager = fileManager;
      setState(program, ServerLoginState.LOGGED_IN);
    }
    catch (Exception e) {
      System.out.println("Cannot log in to " + server + ": " + e);
    }
    return _state;
  }

  /**
   * @return the file manager of the login server, or null when not logged in to one
   */
  public static RmiFileManager getFileManager()
  {
    return _fileManager;
  }

  /**
   * @return an opener of the login server's files, or null when not logged in to one
   */
  public static FileOpener getRemoteFileOpener()
  {
    RmiFileManager fileManager = _fileManager;
    if (fileManager == null)
      return null;
    return (id, create) -> {
      try {
        return fileManager.openFile(System.getProperty("user.name"), id);
      }
      catch (java.rmi.RemoteException e) {
        System.out.println("Cannot open " + id + ": " + e);
        return null;
      }
    };
  }

  public static ServerLoginState getState()
  {
    return _state;
  }

  public static void addServerSuiteListener(ServerSuiteListener listener)
  {
    LISTENERS.add(listener);
  }

  static void setState(String program, ServerLoginState state)
  {
    _state = state;
    if (state == ServerLoginState.LOGGED_OUT)
      _fileManager = null;
    ServerSuiteEvent event = new ServerSuiteEvent(program, state);
    for (ServerSuiteListener listener : LISTENERS)
      listener.serverStateChanged(event);
  }
}
