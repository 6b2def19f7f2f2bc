package hec.appInterface;

import hec.io.Identifier;

/**
 * Opens files, locally or through a file server.
 */
public interface FileOpener
{
  /**
   * @param create true to create the file when it does not exist
   * @return the identifier of the opened file, or null when there is none
   */
  Identifier openFile(Identifier id, boolean create);
}
