package hec.login;

import hec.login.data.ServerLoginState;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The programs that hold a login session.
 */
public final class LoginSession
{
  private static final Set<String> PROGRAMS = new CopyOnWriteArraySet<String>();

  private LoginSession()
  {
  }

  static void logon(String program)
  {
    PROGRAMS.add(program);
  }

  public static boolean isLoggedOn(String program)
  {
    return PROGRAMS.contains(program);
  }

  /**
   * Ends the session of <b>program</b> and tells the listeners that it is logged out.
   */
  public static void logoff(String program)
  {
    PROGRAMS.remove(program);
    System.out.println("Logged off " + program);
    LoginManager.setState(program, ServerLoginState.LOGGED_OUT);
  }
}
