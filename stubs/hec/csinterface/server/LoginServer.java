package hec.csinterface.server;

import hec.csinterface.RmiFileManager;
import hec.csinterface.RmiLogin;
import hec.io.HecFile;
import hec.io.Identifier;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

/**
 * STAND-IN for the login and file server. It binds an RmiLogin named "RmiLogin" in an RMI
 * registry on 127.0.0.1; a login hands out a file manager that serves the files under one
 * local folder (opened, or created, as HecFiles) and the server settings read from
 * server.properties in that folder (cwms.ratings.dir among them). It can also serve in-process,
 * made with its constructor.
 * <pre>
 * usage: LoginServer folder [port]      (port 1099 by default)
 * </pre>
 * Clients find it with -Dhec.login.server=//127.0.0.1:port/RmiLogin. It serves until stopped.
 */
public class LoginServer implements RmiLogin, RmiFileManager
{
  private static final RMIServerSocketFactory LOOPBACK =
    port -> new ServerSocket(port, 0, InetAddress.getLoopbackAddress());

  /** Held so that the exported objects stay alive */
  private static Registry _registry;
  private static LoginServer _server;

  private final File _folder;
  private final Properties _properties = new Properties();

  public LoginServer(File folder) throws IOException
  {
    _folder = folder.getCanonicalFile();
    File settings = new File(_folder, "server.properties");
    if (settings.exists())
      try (Reader reader = new FileReader(settings)) {
        _properties.load(reader);
      }
  }

  public static void main(String[] args) throws Exception
  {
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 1099;
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    _server = new LoginServer(new File(args[0]));
    _registry = LocateRegistry.createRegistry(port, null, LOOPBACK);
    _registry.rebind("RmiLogin", UnicastRemoteObject.exportObject(_server, 0, null, LOOPBACK));
    System.out.println("Login server for " + _server._folder + " at //127.0.0.1:" + port + "/RmiLogin");
    // serve until stopped
    Thread.currentThread().join();
  }

  public RmiFileManager login(String userId, String program)
  {
    System.out.println("Login of " + userId + " for " + program);
    return this;
  }

  public String getServerProperty(String name)
  {
    return _properties.getProperty(name);
  }

  /**
   * @return the file, opened, when it lies under the served folder and exists
   */
  public Identifier openFile(String userId, Identifier id) throws RemoteException
  {
    File file = served(id);
    return file != null && file.isFile() ? opened(file) : null;
  }

  /**
   * Creates the file (and its folders) under the served folder.
   */
  public Identifier newFile(String userId, Identifier id) throws RemoteException
  {
    File file = served(id);
    if (file == null)
      throw new RemoteException(id + " is outside the served folder");
    try {
      file.getParentFile().mkdirs();
      file.createNewFile();
    }
    catch (IOException e) {
      throw new RemoteException("Cannot create " + id, e);
    }
    return opened(file);
  }

  /**
   * @return the file that <b>id</b> names (relative to the served folder when not absolute),
   * or null when it lies outside that folder
   */
  private File served(Identifier id) throws RemoteException
  {
    try {
      File file = new File(id.getPath());
      file = (file.isAbsolute() ? file : new File(_folder, id.getPath())).getCanonicalFile();
      return file.toPath().startsWith(_folder.toPath()) ? file : null;
    }
    catch (IOException e) {
      throw new RemoteException("Cannot open " + id, e);
    }
  }

  private static Identifier opened(File file)
  {
    Identifier opened = new Identifier(file.getPath());
    opened.setFile(new HecFile(file.getPath()));
    return opened;
  }
}
