/*
 * Decrypts a GCM ciphertext held in a byte array as the caller reads it. TagTailInputStream
 * withholds the last 16 bytes of the source, read passes the rest through cipher.update in place,
 * and end of stream triggers finish, which hands the withheld bytes to decryptFinal and destroys
 * the cipher. close also runs finish, so the tail is checked once whether or not the data was read
 * to the end. Single-byte read, mark and reset throw, and skip decrypts into a scratch buffer.
 */
package app.crypto.stream;

import com.facebook.crypto.cipher.NativeGCMCipher;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DecryptingInputStream extends InputStream {
    public final NativeGCMCipher cipher;
    /**
     * Set on the first call to finish and never cleared, so decryptFinal and destroy run at most
     * once.
     */
    public boolean finished = false;
    /**
     * Allocated on the first skip call and reused after that; it has 256 bytes.
     */
    public byte[] skipBuffer;
    public final TagTailInputStream tagStream;

    public DecryptingInputStream(ByteArrayInputStream sourceEncrypted, NativeGCMCipher cipher) {
        this.tagStream = new TagTailInputStream(sourceEncrypted);
        this.cipher = cipher;
    }

    // Verifies the trailing tag once and releases the cipher.
    public final void finish() throws IOException {
        NativeGCMCipher nativeGCMCipher = this.cipher;
        if (this.finished) {
            return;
        }
        // Set before the try block, so a short tail or a failing decryptFinal is not retried by a
        // later close or read.
        this.finished = true;
        try {
            TagTailInputStream tail = this.tagStream;
            // pending reaches tagLength only when the source held at least 16 bytes; a shorter
            // source reaches end of stream with fewer bytes and ends in the IOException.
            if (tail.pending == tail.tagLength) {
                byte[] bytes = tail.tail;
                nativeGCMCipher.decryptFinal(bytes, bytes.length);
                return;
            }
            throw new IOException("Not enough tail data");
        } finally {
            nativeGCMCipher.destroy();
        }
    }

    @Override
    public int available() throws IOException {
        // TagTailInputStream does not override available, so this is the source's count and can
        // include bytes that will be held back as the tag.
        return this.tagStream.available();
    }

    @Override
    public void close() throws IOException {
        InputStream tagStream = this.tagStream;
        try {
            // finish runs before the source is closed, and the finally block closes the source
            // even when finish throws.
            finish();
        } finally {
            tagStream.close();
        }
    }

    @Override
    public void mark(int limit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        // Only the end of the range is checked, and this happens before any byte is consumed from
        // the source.
        int endIndex = offset + count;
        if (buffer.length < endIndex) {
            throw new ArrayIndexOutOfBoundsException(endIndex);
        }
        int bytesReadFromTagInputStream = this.tagStream.read(buffer, offset, count);
        if (bytesReadFromTagInputStream == -1) {
            finish();
            return -1;
        }
        // Plaintext overwrites the ciphertext at the same offset, and the result is the count that
        // update reports, not the count read.
        return this.cipher.update(buffer, offset, bytesReadFromTagInputStream, buffer, offset);
    }

    @Override
    public synchronized void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long totalBytesSkipped = 0;
        if (this.skipBuffer == null) {
            this.skipBuffer = new byte[256];
        }
        // Each pass asks for at most 256 bytes; for example, skip(600) asks for 256, 256 and then
        // 88, stopping early at end of stream.
        while (byteCount > 0) {
            int bytesReadInCurrentLoop = read(this.skipBuffer, 0, (int) Math.min(byteCount, 256L));
            if (bytesReadInCurrentLoop < 0) {
                break;
            }
            byteCount -= bytesReadInCurrentLoop;
            totalBytesSkipped += bytesReadInCurrentLoop;
        }
        // A call that skips nothing returns -1, and that includes skip(0).
        if (totalBytesSkipped == 0) {
            return -1;
        }
        return totalBytesSkipped;
    }
}
