package hec.message;

/**
 * Finds the message server: the setting hec.message.server ("host:port"), else
 * localhost:5300.
 */
public final class MessageServerLocator
{
  private MessageServerLocator()
  {
  }

  public static String lookUpMessageServerUrl()
  {
    return System.getProperty("hec.message.server", "localhost:5300");
  }
}
