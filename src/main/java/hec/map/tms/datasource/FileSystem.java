package hec.map.tms.datasource;

import java.io.Closeable;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * The files of a terrain container (a folder or a zip file), by their paths in it.
 */
public interface FileSystem extends Closeable
{
  /**
   * @return a channel to read the file
   * @throws java.io.UncheckedIOException when the file cannot be opened
   */
  FileChannel getFileChannel(String path);

  boolean exists(String path) throws IOException;
}
