package hec.datastatus.ui.client;

/**
 * Settings of the status clients: the status listener takes the first free port above
 * basePort (setting hec.datastatus.basePort, 20000 by default).
 */
public final class StatusClient
{
  public static int basePort = Integer.getInteger("hec.datastatus.basePort", 20000);

  private StatusClient()
  {
  }
}
