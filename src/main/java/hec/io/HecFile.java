package hec.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * An opened file: its whole content is read as one stream, and a stream written to it
 * replaces the content when it is closed.
 */
public class HecFile implements Serializable
{
  static final long serialVersionUID = 1L;
  private final String _path;

  public HecFile(String path)
  {
    _path = path;
  }

  public String getPath()
  {
    return _path;
  }

  public ByteArrayInputStream getByteArrayInputStream() throws IOException
  {
    return new ByteArrayInputStream(Files.readAllBytes(Paths.get(_path)));
  }

  /**
   * @return a stream whose bytes become the file's content when it is closed
   */
  public ByteArrayOutputStream getByteArrayOutputStream()
  {
    return new ByteArrayOutputStream()
    {
      public void close() throws IOException
      {
        Files.write(Paths.get(_path), toByteArray());
      }
    };
  }
}
