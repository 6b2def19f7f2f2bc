package hec.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * An opened file: its whole content is read as one stream, and a stream or writer written to
 * it replaces the content when it is closed (or, for the writer, saved).
 */
public class HecFile implements Serializable
{
  static final long serialVersionUID = 1L;
  private final String _path;
  private transient BufferedWriter _writer;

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

  public boolean canRead()
  {
    return Files.isReadable(Paths.get(_path));
  }

  public BufferedReader getBufferedReader() throws IOException
  {
    return new BufferedReader(new FileReader(_path));
  }

  public DataInputStream getDataInputStream() throws IOException
  {
    return new DataInputStream(getByteArrayInputStream());
  }

  /**
   * @return the whole content
   * @throws UncheckedIOException when the file cannot be read
   */
  public byte[] getByteArray()
  {
    try {
      return Files.readAllBytes(Paths.get(_path));
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * @return a writer that replaces the content
   */
  public BufferedWriter getBufferedWriter() throws IOException
  {
    _writer = new BufferedWriter(new FileWriter(_path));
    return _writer;
  }

  /**
   * Writes out what the last writer holds and closes it.
   */
  public void save() throws IOException
  {
    if (_writer != null)
      _writer.close();
    _writer = null;
  }
}
