package com.sun.media.jai.codec;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * STAND-IN for the JAI codec's seekable stream: a stream of image bytes that JAI.create reads.
 */
public class SeekableStream extends FilterInputStream
{
  private SeekableStream(InputStream in)
  {
    super(in);
  }

  /**
   * @param canSeekBackwards kept for callers; the stream is read once
   */
  public static SeekableStream wrapInputStream(InputStream in, boolean canSeekBackwards)
  {
    return new SeekableStream(in);
  }

  public void close() throws IOException
  {
    super.close();
  }
}
