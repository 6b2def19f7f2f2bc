package hec.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMIServerSocketFactory;

/**
 * Serves an RMI application: a registry on the port (8089 unless the first argument gives
 * another) and the application bound in it as //host:port/name. The host is the setting
 * java.rmi.server.hostname, 127.0.0.1 by default; the server listens on that address only, and
 * serves until the program is stopped.
 */
public class RMIServer
{
  protected static int port = 8089;
  private static final RMIServerSocketFactory SOCKETS = new RMIServerSocketFactory()
  {
    public ServerSocket createServerSocket(int socketPort) throws IOException
    {
      return new ServerSocket(socketPort, 50, InetAddress.getByName(host()));
    }

    public boolean equals(Object other)
    {
      return other == this;
    }

    public int hashCode()
    {
      return 1;
    }
  };
  private RmiAppImpl _app;

  public RMIServer() throws RemoteException
  {
    System.setProperty("java.rmi.server.hostname", host());
  }

  static String host()
  {
    return System.getProperty("java.rmi.server.hostname", "127.0.0.1");
  }

  /** The factory of the sockets the server's objects listen on */
  static RMIServerSocketFactory serverSockets()
  {
    return SOCKETS;
  }

  /**
   * Takes the port from the first argument, when it is a number.
   */
  public static void setRmiPort(String[] args)
  {
    if (args.length > 0)
      try {
        port = Integer.parseInt(args[0].trim());
      }
      catch (NumberFormatException e) {
        System.out.println("Not a port: " + args[0] + ", using " + port);
      }
  }

  public void setServer(RmiAppImpl app)
  {
    _app = app;
  }

  /**
   * Starts the registry and binds the application in it.
   */
  public void startServer() throws RemoteException
  {
    LocateRegistry.createRegistry(port, null, SOCKETS);
    _app.stringUrl = "//" + host() + ":" + port + "/";
    try {
      Naming.rebind(_app.stringUrl + _app.getName(), _app);
    }
    catch (java.net.MalformedURLException e) {
      throw new RemoteException("Cannot bind " + _app.getName(), e);
    }
    System.out.println("Bound " + _app.stringUrl + _app.getName());
    // RMI's own threads keep no launcher waiting, so a thread of the program's serves until
    // the program is stopped
    new Thread(() -> {
      try {
        Thread.currentThread().join();
      }
      catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }, "RMI server " + _app.getName()).start();
  }
}
