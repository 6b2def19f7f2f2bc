package hec.datastatus.ui.client;

import hec.datastatus.ui.util.DataStatusProperties;
import hec.util.Util;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;

/** A listener thread that receives the status messages sent by the message
 * server to this client.
 *
 * <b>When To Use</b>
 * <br> ServerMessageListener is used by
 * {@link hec.datastatus.ui.client.ComponentStatusFrame} to handle
 * communication with the message server.
 *
 */
class ServerMessageListener extends Thread {
  private volatile boolean running = true;

  ServerMessageListener() {
  }

  /** Causes the listener to shutdown.
   */
  protected void stopWatching() {
    running = false;
  }

  /** Continuously listens on open port reponding to properly formatted messages
   *  received from the server.
   */
  @Override
  public void run() {
    ServerSocket serverSocket = null;
    Socket messageSocket = null;

    // FIND OPEN PORT ON WHICH TO LISTEN
    // ---------------------------------
    ComponentStatusFrame.myPort = StatusClient.basePort;
    boolean okay = false;
    while( okay != true && ++ComponentStatusFrame.myPort < StatusClient.basePort + 60) {
      try {
        serverSocket = new ServerSocket( ComponentStatusFrame.myPort);
        okay = true;
        serverSocket.close();
      } catch ( Exception e ) {
        // socket was probably in use
      }
    }
    if (okay) {
      ComponentStatusFrame.myURL = ComponentStatusFrame.myIP + ":" + ComponentStatusFrame.myPort;
    } else {
      ComponentStatusFrame.logMessage( "WatchForServer: Unable to find open port for listener!");
      running = false;
    }

    // LISTEN FOR MESSAGES FROM THE SERVER
    // -----------------------------------
    while( running ) {

      //
      // Open listen socket
      // ------------------
      try {

        serverSocket = new ServerSocket( ComponentStatusFrame.myPort);

        serverSocket.setSoTimeout(4000); // 4 secs
        while( running ) {
          try {

            // Close connection to last server used
            try { messageSocket.close(); } catch ( Exception exc1 ) {}

            // Get new connection
            messageSocket = serverSocket.accept();
            InputStream is = messageSocket.getInputStream();
            byte buffer[] = new byte[messageSocket.getReceiveBufferSize()];
            int length = is.read( buffer);
            if (  length > 0 ) {
              String rsp = new String( buffer, 0, length);

              if ( rsp.startsWith( "Data Sources:")) {
                StringTokenizer st = new StringTokenizer( rsp, "/");
                ComponentStatusFrame.messageServerAParts = new String[st.countTokens()];
                int i = -1;
                while (st.hasMoreTokens()) {
                  ComponentStatusFrame.messageServerAParts[++i] = st.nextToken();
                }
              } else if ( rsp.startsWith( "AlarmStatusForComponent")) {
                DataStatusProperties statusProps = new DataStatusProperties();
                statusProps.setPropertiesFromString( rsp);
                statusProps.put( "TimeStamp", new Long( System.currentTimeMillis()));
                final String key = statusProps.getProperty( "AlarmStatusForComponent", "not found");
                synchronized( ComponentStatusFrame.statusProp) {
                  ComponentStatusFrame.statusProp.notifyAll();
                  ComponentStatusFrame.statusProp.put( key, statusProps);
                }
              } else if ( rsp.startsWith( "AlarmListForComponent")) {
                ComponentStatusFrame.alarmStatusDialog.setAlarmList( rsp);
              } else if ( rsp.startsWith( "DetailedStatusOfAlarm")) {
                ComponentStatusFrame.alarmStatusDialog.setAlarmDetails( rsp);
              } else {
                ComponentStatusFrame.logMessage( "Unrecognized respone from server: " + rsp);
              }

            }
          } catch( InterruptedIOException ioe) {
            // just means no connection from server in the last 4 seconds...
          } catch( Exception e) {
            ComponentStatusFrame.logMessage( "Exception: " + e);
          }
        }
      } catch ( Exception exc ) {
        try { serverSocket.close(); } catch ( Exception exc1 ) {}
      }

      //
      // Shutdown listen socket, wait 15 secs if desired, then retry
      // ------------------------------------------------------
      if ( running ) {
        Util.waitMillis( 15000);
      }
    }

    // Close listen socket
    try { messageSocket.close(); } catch ( Exception exc ) {}
    try { serverSocket.close(); } catch ( Exception exc ) {}
  }
}
