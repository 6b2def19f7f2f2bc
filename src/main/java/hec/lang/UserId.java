package hec.lang;

/**
 * The current user's login id: the setting hec.user.id, else the system user name.
 */
public final class UserId
{
  private UserId()
  {
  }

  public static String getUserId()
  {
    return System.getProperty("hec.user.id", System.getProperty("user.name"));
  }
}
