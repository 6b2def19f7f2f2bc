package hec.login;

import hec.login.data.ServerLoginState;

import java.util.EventObject;

/**
 * A change of the login state; the source is the program name.
 */
public class ServerSuiteEvent extends EventObject
{
  static final long serialVersionUID = 1L;
  private final ServerLoginState _newState;

  public ServerSuiteEvent(Object source, ServerLoginState newState)
  {
    super(source);
    _newState = newState;
  }

  public ServerLoginState getNewState()
  {
    return _newState;
  }
}
