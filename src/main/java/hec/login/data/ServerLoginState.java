package hec.login.data;

/**
 * The program's state toward the login server: LOCAL when no login server is named.
 */
public enum ServerLoginState
{
  LOGGED_OUT,
  LOGGED_IN,
  LOCAL
}
