package hec.csinterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * An RMI application server, which other servers report themselves to.
 */
public interface RmiApp extends Remote
{
  /**
   * Records the server at <b>url</b> that offers the interface <b>interfaceName</b>.
   */
  void setServer(String url, String interfaceName) throws RemoteException;

  /** @return the URLs this application binds its objects under */
  String[] getBindingSites() throws RemoteException;
}
