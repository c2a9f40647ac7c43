/*
 * Forwards every InputStream call to a replaceable delegate, and records the last IOException
 * thrown by a read or skip so a caller can inspect it after the failure has propagated. A static
 * deque, created empty when the class initializes, is provided to hold instances for reuse.
 */
package app.io;

import f5.z_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class DelegatingInputStream extends InputStream {

  public static final ArrayDeque<DelegatingInputStream> pool;

  static {
    // reading the table makes HashCodes initialize before the pool is created
    char[] charTable = HashCodes.CHAR_TABLE;
    pool = new ArrayDeque<>(0);
  }

  /**
   * Must be set before any stream method is called, because every override dereferences it.
   */
  public z_2 delegate;
  public IOException lastException;


  @Override
  public int read() throws IOException {
    try {
      return delegate.read();
    } catch (IOException e) {
      lastException = e;
      throw e;
    }
  }

  @Override
  public int read(byte[] b) throws IOException {
    try {
      return delegate.read(b);
    } catch (IOException e) {
      lastException = e;
      throw e;
    }
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    try {
      return delegate.read(b, off, len);
    } catch (IOException e) {
      lastException = e;
      throw e;
    }
  }

  @Override
  public long skip(long n) throws IOException {
    try {
      return delegate.skip(n);
    } catch (IOException e) {
      lastException = e;
      throw e;
    }
  }

  @Override
  public int available() throws IOException {
    return delegate.available();
  }

  @Override
  public void close() throws IOException {
    delegate.close();
  }

  @Override
  public void mark(int readlimit) {
    delegate.mark(readlimit);
  }

  @Override
  public boolean markSupported() {
    // Reports mark support unconditionally, so mark and reset go straight to the delegate whatever
    // the delegate itself supports.
    return true;
  }

  @Override
  public synchronized void reset() throws IOException {
    delegate.reset();
  }
}
