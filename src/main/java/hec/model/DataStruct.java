package hec.model;

import java.io.Serializable;

/**
 * The plain data of a data list's object, as a data server sends it.
 */
public class DataStruct implements Serializable
{
  static final long serialVersionUID = 1L;
}
