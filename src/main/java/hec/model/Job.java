package hec.model;

import java.io.Serializable;

/**
 * Work that a JobTask runs, once or again and again.
 */
public interface Job extends Serializable
{
  String getName();

  boolean isRecurring();
}
