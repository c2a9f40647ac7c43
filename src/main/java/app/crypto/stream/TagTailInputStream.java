/*
 * Wraps a byte array stream so that read never returns its last 16 bytes, which collect in tail
 * instead, with pending giving how many are held. On each read, the held bytes are placed at the
 * front of the caller's buffer and new data follows them. Up to 16 more bytes are then read into
 * tail, and fillTail moves the newest buffer bytes into tail so that it always holds the most
 * recent bytes seen. After end of input, eof stays set and tail holds the final bytes for
 * DecryptingInputStream.finish.
 */
package app.crypto.stream;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// Holds back the last tagLength bytes of the stream so they are never returned as data.
public final class TagTailInputStream extends FilterInputStream {
    /**
     * Once true, every read returns -1 at once.
     */
    public boolean eof;
    /**
     * The number of valid bytes at the front of tail, from 0 to tagLength.
     */
    public int pending;
    public final byte[] tail;
    public final int tagLength;

    public TagTailInputStream(ByteArrayInputStream source) {
        super(source);
        this.tail = new byte[16];
        this.tagLength = 16;
    }

    // Moves the newest bytes of the buffer into the tail and returns how many bytes remain as data.
    public final int fillTail(int bytesJustReadFromStream, int bytesInTailBufferBeforeFill, int bufferStartOffset, byte[] buffer) {
        int bytesToShiftInTail = this.tagLength - bytesInTailBufferBeforeFill;
        // For example, 20 bytes just read with an empty tail give toShift 16, so 16 bytes go to
        // tail and the first 4 stay as data.
        int offsetOfPlaintextData = Math.max(0, bytesJustReadFromStream - bytesToShiftInTail) + bufferStartOffset;
        int bytesPlaceFromNewData = Math.min(bytesToShiftInTail, bytesJustReadFromStream);
        if (bytesPlaceFromNewData > 0) {
            byte[] tail = this.tail;
            if (bytesInTailBufferBeforeFill > 0) {
                // Existing tail bytes move right to make room, so the bytes taken from the buffer,
                // which are older, sit in front of them in stream order.
                System.arraycopy(tail, 0, tail, bytesPlaceFromNewData, bytesInTailBufferBeforeFill);
            }
            System.arraycopy(buffer, offsetOfPlaintextData, tail, 0, bytesPlaceFromNewData);
        }
        this.pending = bytesPlaceFromNewData + bytesInTailBufferBeforeFill;
        return offsetOfPlaintextData - bufferStartOffset;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        int bytesRead;
        // Loops until the array read returns a byte or -1.
        byte[] bArr = new byte[1];
        do {
            bytesRead = read(bArr, 0, 1);
            if (bytesRead == -1) {
                return -1;
            }
        } while (bytesRead == 0);
        // The mask gives 0 to 255 rather than a signed byte.
        return bArr[0] & 255;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int result = 0;
        if (this.eof) {
            return -1;
        }
        if (len == 0) {
            return 0;
        }
        // Repeats while a pass yields no data bytes. For example, a 5-byte read from an 8-byte
        // source puts all 8 bytes in tail and returns 0, and the next pass reaches end of stream.
        while (result == 0) {
            if (len >= this.pending) {
                InputStream in = this.in;
                // New data is read in after room left for the held bytes, which are then copied in
                // front of it.
                int bytesReadFromInFilter = in.read(b, this.pending + off, len - this.pending);
                if (bytesReadFromInFilter == -1) {
                    this.eof = true;
                    result = -1;
                } else {
                    int bytesToShiftInTail = this.pending;
                    if (bytesToShiftInTail > 0) {
                        System.arraycopy(this.tail, 0, b, off, bytesToShiftInTail);
                    }
                    int bytesJustReadFromStream = this.pending + bytesReadFromInFilter;
                    // Tops tail up with up to 16 fresh bytes, and -1 here means the source is
                    // drained.
                    int bytesInTailBufferBeforeFill = in.read(this.tail, 0, this.tagLength);
                    if (bytesInTailBufferBeforeFill == -1) {
                        this.eof = true;
                        bytesInTailBufferBeforeFill = 0;
                    }
                    result = fillTail(bytesJustReadFromStream, bytesInTailBufferBeforeFill, off, b);
                }
            } else {
                // When the caller wants fewer bytes than are held, those bytes are served from the
                // front of tail and the rest shift left to make room for refilling.
                int requestedLength2 = this.pending - len;
                System.arraycopy(this.tail, 0, b, off, len);
                byte[] bytes = this.tail;
                System.arraycopy(bytes, len, bytes, 0, requestedLength2);
                InputStream in2 = this.in;
                int bytesReadFromInFilter2 = in2.read(this.tail, requestedLength2, this.tagLength - requestedLength2);
                if (bytesReadFromInFilter2 != -1) {
                    result = fillTail(len, bytesReadFromInFilter2 + requestedLength2, off, b);
                } else {
                    // At end of source, the shift is undone so tail again holds its bytes in
                    // order, with pending unchanged.
                    byte[] bytes2 = this.tail;
                    System.arraycopy(bytes2, 0, bytes2, len, requestedLength2);
                    System.arraycopy(b, off, this.tail, 0, len);
                    this.eof = true;
                    result = -1;
                }
            }
        }
        return result;
    }
}
