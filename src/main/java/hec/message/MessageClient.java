package hec.message;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Sends messages to the message server at "host:port": the message type on the first line,
 * then the body. Replies come back to the listener that the body names.
 */
public class MessageClient
{
  private final String _serverUrl;

  public MessageClient(String serverUrl)
  {
    _serverUrl = serverUrl;
  }

  /**
   * Sends one message; a failure is reported on the console.
   */
  public void sendMessage(String type, String body)
  {
    int colon = _serverUrl.lastIndexOf(':');
    try (Socket socket = new Socket(_serverUrl.substring(0, colon), Integer.parseInt(_serverUrl.substring(colon + 1)))) {
      OutputStream out = socket.getOutputStream();
      out.write((type + "\n" + body).getBytes(StandardCharsets.UTF_8));
      out.flush();
    }
    catch (IOException | RuntimeException e) {
      System.out.println("Cannot send " + type + " to message server " + _serverUrl + ": " + e);
    }
  }
}
