/*
 * Filter stream that caps how many bytes callers can read, in one of two modes fixed at
 * construction. In mode 1 the cap is a byte count given to the constructor, and it shrinks with
 * each read or skip. In mode 0 there is no cap until mark is called, which sets the cap to the
 * read limit. reset restores the unlimited state, so reading past the marked region yields end of
 * stream until reset is called.
 */
package app.io;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
    // 0: limit follows mark()/reset(), 1: fixed byte limit given to the constructor
    public final int mode;
    /**
     * Integer.MIN_VALUE means no limit in mode 0; any other value is the number of bytes still
     * allowed.
     */
    public int remaining = Integer.MIN_VALUE;

    public LimitedInputStream(DelegatingInputStream in) {
        super(in);
        mode = 0;
    }

    public LimitedInputStream(ByteArrayInputStream in, int bytesLimit) {
        super(in);
        mode = 1;
        remaining = bytesLimit;
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        if (mode != 0) {
            if (remaining <= 0) {
                return -1;
            }
            // Example: with a limit of 10, a request for 64 asks the wrapped stream for at most
            // 10; after 10 bytes, remaining is 0 and later reads return -1.
            int count = super.read(buffer, offset, Math.min(byteCount, remaining));
            if (count >= 0) {
                remaining -= count;
            }
            return count;
        }
        // In mode 0, clampToRemaining returns -1 once the marked budget is spent, and consume
        // subtracts only real byte counts.
        int realByteCount = (int) clampToRemaining(byteCount);
        if (realByteCount == -1) {
            return -1;
        }
        int count = super.read(buffer, offset, realByteCount);
        consume(count);
        return count;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        if (mode == 0) {
            remaining = Integer.MIN_VALUE;
        }
    }

    @Override
    public int read() throws IOException {
        if (mode != 0) {
            if (remaining <= 0) {
                return -1;
            }
            int result = super.read();
            if (result >= 0) {
                remaining--;
            }
            return result;
        }
        if (clampToRemaining(1) == -1) {
            return -1;
        }
        int result = super.read();
        consume(1);
        return result;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        if (mode != 0) {
            long skipped = super.skip(Math.min(byteCount, remaining));
            if (skipped >= 0) {
                remaining = (int) (remaining - skipped);
            }
            return skipped;
        }
        long realByteCount = clampToRemaining(byteCount);
        if (realByteCount == -1) {
            // An exhausted budget reports zero bytes skipped rather than -1, because skip has no
            // end-of-stream value.
            return 0;
        }
        long result = super.skip(realByteCount);
        consume(result);
        return result;
    }

    @Override public int available() throws IOException {
        if (mode != 0) {
            return Math.min(super.available(), remaining);
        }
        return remaining == Integer.MIN_VALUE
                ? super.available()
                : Math.min(remaining, super.available());
    }

    /**
     * Calculates the largest permissible byte count (up to {@code desired}). Returns -1 if there
     * are no more bytes left.
     */
    public long clampToRemaining(long desired) {
        // Example: after mark(5) and three bytes read, remaining is 2, so a desired 8 becomes 2;
        // the next call sees 0 and returns -1.
        if (remaining == 0) {
            return -1;
        }
        if (remaining != Integer.MIN_VALUE && desired > remaining) {
            desired = remaining;
        }
        return desired;
    }

    public void consume(long bytesReceived) {
        if (remaining != Integer.MIN_VALUE && bytesReceived != -1) {
            remaining = (int) (remaining - bytesReceived);
        }
    }

    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        if (mode == 0) {
            remaining = readlimit;
        }
    }
}
