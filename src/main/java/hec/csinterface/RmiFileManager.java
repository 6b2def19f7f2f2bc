package hec.csinterface;

import hec.io.Identifier;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The file server that a login hands out: its files and its settings.
 */
public interface RmiFileManager extends Remote
{
  /**
   * @return the server setting <b>name</b>, or null when it has none
   */
  String getServerProperty(String name) throws RemoteException;

  /**
   * @return the identifier of the server's file, opened, or null when it has no such file
   */
  Identifier openFile(String userId, Identifier id) throws RemoteException;

  /**
   * Creates the file, empty.
   * @return the identifier of the new file, opened
   */
  Identifier newFile(String userId, Identifier id) throws RemoteException;
}
