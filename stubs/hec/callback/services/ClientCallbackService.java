package hec.callback.services;

import hec.csinterface.LoginCallback;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * STAND-IN for a client's callback service, in-process: it answers pings until it is shut
 * down or stopped (as a client that went away), and gives its URL.
 */
public class ClientCallbackService implements ServerCallbackService, LoginCallback
{
  private final String _url;
  private boolean _running = true;

  public ClientCallbackService(String url)
  {
    _url = url;
  }

  public Future<?> ping()
  {
    CompletableFuture<Boolean> answer = new CompletableFuture<Boolean>();
    if (_running)
      answer.complete(Boolean.TRUE);
    else
      answer.completeExceptionally(new IllegalStateException("client " + _url + " is gone"));
    return answer;
  }

  public String getUrl()
  {
    return _url;
  }

  public void shutdown()
  {
    _running = false;
  }

  public boolean isRunning()
  {
    return _running;
  }
}
