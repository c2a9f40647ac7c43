/*
 * Wraps a stream and counts the bytes actually read, so that reaching end of stream before a
 * declared length becomes an IOException instead of a silent short read. Both read forms report
 * their result through recordRead, and the single-array read goes through the three-argument one.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    @Override
    public final synchronized int read() throws IOException {
        int result = super.read();
        recordRead(result < 0 ? -1 : 1);
        return result;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        return read(buffer, 0 /*offset*/, buffer.length /*length*/);
    }

    @Override
    public final synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int result = super.read(buffer, offset, length);
        recordRead(result);
        return result;
    }

    public ExpectedLengthInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    /**
     * Non-negative counts accumulate, and -1 means end of stream. Example: with 100 expected and
     * 60 read, a -1 raises the exception with "expected: 100, but read: 60"; once 100 or more
     * bytes have been read, -1 is accepted.
     */
    public final void recordRead(int numBytes) throws IOException {
        if (numBytes >= 0) {
            bytesRead += numBytes;
        } else {
            if (expectedLength - bytesRead > 0) {
                throw new IOException("Failed to read all expected data"
                        + ", expected: " + expectedLength
                        + ", but read: " + bytesRead);
            }
        }
    }

    @Override
    public final synchronized int available() throws IOException {
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }
}
