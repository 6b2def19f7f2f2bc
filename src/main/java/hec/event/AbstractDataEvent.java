package hec.event;

import java.io.Serializable;

/**
 * A change to data, sent to DataCallBacks.
 */
public abstract class AbstractDataEvent implements Serializable
{
  static final long serialVersionUID = 1L;
}
