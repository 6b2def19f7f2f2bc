package hec.map;

import java.io.IOException;
import java.util.List;

/**
 * A map layer that loads from its files.
 */
public interface MapObjectInterface
{
  void load() throws IOException;

  void unload();

  /** @return the paths of the files the layer is made of */
  List getFilenames();
}
