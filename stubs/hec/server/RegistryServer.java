package hec.server;

import hec.csinterface.RmiApp;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the registry server that application servers report to: an RmiApp bound on
 * 127.0.0.1 that records and prints the setServer calls it gets.
 * <pre>
 * usage: RegistryServer [port [name]]      (1099 and CaviServer by default)
 * </pre>
 * It serves until stopped.
 */
public class RegistryServer implements RmiApp
{
  private static final RMIServerSocketFactory LOOPBACK =
    port -> new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
  /** Held so that the exported objects stay alive */
  private static Registry _registry;
  private static RegistryServer _server;

  private final String _url;
  private final List<String[]> _servers = new ArrayList<String[]>();

  private RegistryServer(String url)
  {
    _url = url;
  }

  public static void main(String[] args) throws Exception
  {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 1099;
    String name = args.length > 1 ? args[1] : "CaviServer";
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    _server = new RegistryServer("//127.0.0.1:" + port + "/" + name);
    _registry = LocateRegistry.createRegistry(port, null, LOOPBACK);
    _registry.rebind(name, UnicastRemoteObject.exportObject(_server, 0, null, LOOPBACK));
    System.out.println("Registry server at " + _server._url);
    Thread.currentThread().join();
  }

  /** @return the running stand-in, or null */
  public static RegistryServer running()
  {
    return _server;
  }

  public synchronized void setServer(String url, String interfaceName)
  {
    _servers.add(new String[] {url, interfaceName});
    System.out.println("setServer " + url + " " + interfaceName);
  }

  /** @return the (url, interface name) pairs recorded */
  public synchronized List<String[]> getServers()
  {
    return new ArrayList<String[]>(_servers);
  }

  public String[] getBindingSites()
  {
    return new String[] {_url};
  }
}
