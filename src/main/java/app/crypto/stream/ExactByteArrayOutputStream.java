package app.crypto.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ExactByteArrayOutputStream extends ByteArrayOutputStream {
    public ExactByteArrayOutputStream(int initialSize) {
        super(initialSize);
    }

    // Returns the internal buffer without copying; it must be filled exactly.
    public byte[] takeBuffer() throws IOException {
        byte[] bytes = this.buf;
        // Any mismatch fails. Fewer bytes than the initial size leave slack, and more make buf
        // grow past count.
        if (bytes.length != this.count) {
            throw new IOException("Size supplied is too small");
        }
        return bytes;
    }
}
