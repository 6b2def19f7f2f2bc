package hec.callback.services;

import java.util.concurrent.Future;

/**
 * A client's callback service, as a server reaches it.
 */
public interface ServerCallbackService
{
  /**
   * @return a result whose get() returns once the client answered, and throws when it is gone
   */
  Future<?> ping();

  /** @return the client's URL */
  String getUrl();

  /** Tells the client that the server is done with it */
  void shutdown();
}
