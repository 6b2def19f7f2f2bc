package hec.login;

import java.util.EventListener;

/**
 * Told of each change of the login state.
 */
public interface ServerSuiteListener extends EventListener
{
  void serverStateChanged(ServerSuiteEvent serverSuiteEvent);
}
