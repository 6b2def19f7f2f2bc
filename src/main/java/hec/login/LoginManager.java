package hec.login;

import hec.login.data.ServerLoginState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logs the program in and tells the registered listeners of each login state change.
 */
public final class LoginManager
{
  private static final List<ServerSuiteListener> LISTENERS = new CopyOnWriteArrayList<ServerSuiteListener>();
  private static ServerLoginState _state = ServerLoginState.LOGGED_OUT;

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
    LoginSession.logon(program);
    setState(program, ServerLoginState.LOCAL);
    return _state;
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
    ServerSuiteEvent event = new ServerSuiteEvent(program, state);
    for (ServerSuiteListener listener : LISTENERS)
      listener.serverStateChanged(event);
  }
}
