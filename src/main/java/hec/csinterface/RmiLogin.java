package hec.csinterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The login server.
 */
public interface RmiLogin extends Remote
{
  /**
   * Logs a user of a program in.
   * @return the file manager of the user's session
   */
  RmiFileManager login(String userId, String program) throws RemoteException;
}
