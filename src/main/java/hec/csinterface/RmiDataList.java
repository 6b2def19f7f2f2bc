package hec.csinterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A data server's list of objects.
 */
public interface RmiDataList extends Remote
{
  /** @return the list's objects (DataObjects or their DataStructs) */
  Object[] getObjects() throws RemoteException;

  /** @return the data of the object with that id, or null */
  Object getObject(long id) throws RemoteException;

  /** @return the server's answer to a request of the list's own kind */
  Object callRemoteNativeMethod(Object request) throws RemoteException;
}
