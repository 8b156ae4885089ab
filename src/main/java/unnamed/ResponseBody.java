package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import okhttp3.MediaType;
import okhttp3.internal.Util;
import okio.BufferedSource;

/** A response body backed by a buffered source. */
public abstract class ResponseBody implements Closeable {
  public Reader reader;
  /** Returns the media type of this body. */
  public abstract MediaType contentType();

  /** Returns the length of this body in bytes. */
  public abstract long contentLength();

  /** Returns a source of the response body. */
  public abstract BufferedSource source();

  /** Returns a stream of the response body and does not close it. */
  public final InputStream byteStream() {
    // Calls source() on each use. The caller owns the returned stream.
    return source().inputStream();
  }

  /**
   * Closes this response body by closing its source.
   */
  @Override public void close() {
    Util.closeQuietly(source());
  }


  public static final class SourceReader extends Reader {
    public final BufferedSource source;
    public final Charset charset;
    public boolean closed;
    public Reader delegate;

    public SourceReader(BufferedSource source, Charset charset) {
      this.source = source;
      this.charset = charset;
    }

    @Override public void close() throws IOException {
      // The flag is set first, so later reads fail even if closing throws.
      closed = true;
      // Once the reader exists, closing it also closes the stream under it; before that, the
      // source is closed directly.
      if (delegate != null) {
        delegate.close();
      } else {
        source.close();
      }
    }

    @Override public int read(char[] cbuf, int off, int len) throws IOException {
      // Reading after close always throws.
      if (closed) throw new IOException("Stream closed");

      Reader delegate = this.delegate;
      // The reader and its charset are set up on the first read only; later reads reuse them.
      if (delegate == null) {
        Charset charset = Util.bomAwareCharset(source, this.charset);
        delegate = this.delegate = new InputStreamReader(source.inputStream(), charset);
      }
      return delegate.read(cbuf, off, len);
    }
  }
}
