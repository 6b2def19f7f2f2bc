package hec.csinterface;

import hec.event.AbstractDataEvent;

/**
 * Told of changes to data on a server.
 */
public interface DataCallBack
{
  void notify(AbstractDataEvent event);
}
