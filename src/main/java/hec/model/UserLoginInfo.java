package hec.model;

import hec.callback.services.ServerCallbackService;

import java.io.Serializable;

/**
 * One logged-in client of a server: who, with which program, since when, and how to reach it.
 */
public class UserLoginInfo implements Serializable
{
  static final long serialVersionUID = 1L;
  private final String _userName;
  private final String _userId;
  private String _application;
  private long _loginTime;
  private long _lastCheckInTime;
  private String _url;
  private long _key;
  private transient ServerCallbackService _serverCallbackService;

  public UserLoginInfo(String userName, String userId)
  {
    _userName = userName;
    _userId = userId;
  }

  public String getUserName() { return _userName; }
  public String getUserId() { return _userId; }
  public void setApplication(String application) { _application = application; }
  /** Stamps the login with the current time */
  public void setLoginTime() { _loginTime = System.currentTimeMillis(); }
  /** Stamps the last check-in with the current time */
  public void setLastCheckInTime() { _lastCheckInTime = System.currentTimeMillis(); }
  public void setUrl(String url) { _url = url; }
  public String getUrl() { return _url; }
  public void setKey(long key) { _key = key; }
  public long getKey() { return _key; }
  public ServerCallbackService getServerCallbackService() { return _serverCallbackService; }
  public void setServerCallbackService(ServerCallbackService service) { _serverCallbackService = service; }
}
