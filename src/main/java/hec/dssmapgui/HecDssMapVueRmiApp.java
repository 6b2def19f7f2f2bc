package hec.dssmapgui;

import hec.csinterface.RmiApp;
import hec.csinterface.RmiWorkspace;
import hec.io.Identifier;

import java.rmi.RemoteException;

/**
 * The map workspace server: opens map workspaces (".conf" files) for clients.
 */
public interface HecDssMapVueRmiApp extends RmiApp
{
  /** Opens a workspace for this machine's use; it is not bound for others */
  RmiWorkspace createLocalWorkspace(String fullWorkspaceName, Identifier identifier) throws RemoteException;

  /** Opens a workspace for <b>userName</b>, bound for other users to share */
  RmiWorkspace createRemoteWorkspace(String fullWorkspaceName, Identifier identifier, String userName) throws RemoteException;
}
