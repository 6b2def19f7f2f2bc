package hec.csinterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A logged-in client, as the login server reaches it.
 */
public interface LoginCallback extends Remote
{
  /** @return the base URL of the client's services */
  String getUrl() throws RemoteException;
}
