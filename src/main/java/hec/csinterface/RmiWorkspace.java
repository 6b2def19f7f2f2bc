package hec.csinterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A workspace open on an RMI application server.
 */
public interface RmiWorkspace extends Remote
{
  /** Writes the workspace to its file */
  void saveWorkspace(String fileName) throws RemoteException;

  /**
   * Saves the workspace and ends <b>userName</b>'s use of it.
   */
  void closeWorkspace(String userName) throws RemoteException;
}
