package hec.message.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN for the message server that the data-stream status window asks. It listens on
 * 127.0.0.1 and answers from a state file, read anew for every request, that holds one
 * component a line ('#' starts a comment):
 * <pre>
 * SHEFDCWRITER@host1: alarmsRunning=2;alarmsDisabled=0;heartBeatLateMins=0;timeOfLastStatus=01Jan2020 0100;
 * </pre>
 * A message is its type on the first line, then "key=value;" properties. It answers
 * "ReportDataSources" with "Data Sources:/id1/id2/..." and "ReportAlarmStatus" with
 * "AlarmStatusForComponent=id;componentRecognized=true;" and the component's line, each sent
 * to the message's ListenerURL (host:port). A component not in the file gets no answer.
 * <pre>
 * usage: MessageServer stateFile [port]      (port 5300 by default)
 * </pre>
 */
public class MessageServer
{
  public static void main(String[] args) throws IOException
  {
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 5300;
    try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
      System.out.println("Message server for " + args[0] + " at 127.0.0.1:" + port);
      while (true) {
        try (Socket socket = server.accept()) {
          answer(new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8), args[0]);
        }
        catch (IOException e) {
          System.out.println("Cannot answer: " + e);
        }
      }
    }
  }

  private static Map<String, String> properties(String text)
  {
    Map<String, String> properties = new LinkedHashMap<String, String>();
    for (String pair : text.split(";")) {
      int equals = pair.indexOf('=');
      if (equals > 0)
        properties.put(pair.substring(0, equals).trim(), pair.substring(equals + 1).trim());
    }
    return properties;
  }

  private static void answer(String message, String stateFile) throws IOException
  {
    int newline = message.indexOf('\n');
    String type = newline < 0 ? message.trim() : message.substring(0, newline).trim();
    Map<String, String> body = properties(newline < 0 ? "" : message.substring(newline + 1));
    Map<String, String> states = new LinkedHashMap<String, String>();
    for (String line : Files.readAllLines(Paths.get(stateFile))) {
      int colon = line.indexOf(':');
      if (!line.trim().startsWith("#") && colon > 0)
        states.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
    }
    System.out.println("Request " + type + " " + body);
    String reply;
    if (type.equals("ReportDataSources"))
      reply = "Data Sources:/" + String.join("/", states.keySet());
    else if (type.equals("ReportAlarmStatus") && states.containsKey(body.get("ComponentName")))
      reply = "AlarmStatusForComponent=" + body.get("ComponentName") + ";componentRecognized=true;"
        + states.get(body.get("ComponentName"));
    else
      return;
    String listener = body.get("ListenerURL");
    int colon = listener.lastIndexOf(':');
    try (Socket socket = new Socket(listener.substring(0, colon), Integer.parseInt(listener.substring(colon + 1)))) {
      OutputStream out = socket.getOutputStream();
      out.write(reply.getBytes(StandardCharsets.UTF_8));
      out.flush();
    }
  }
}
