/*
 * Encrypts bytes written to it with a GCM cipher and passes the ciphertext on to an
 * ExactByteArrayOutputStream. Each write is cut into chunks, and every chunk goes through update
 * into one reused buffer before being copied to the sink. close calls encryptFinal, appends the
 * 16-byte tag and destroys the cipher, so the sink only holds a complete result after close.
 */
package app.crypto.stream;

import com.facebook.crypto.cipher.NativeGCMCipher;

import java.io.IOException;
import java.io.OutputStream;

public final class EncryptingOutputStream extends OutputStream {
    /**
     * Reused for the output of every update call; it is one cipher block larger than a chunk.
     */
    public final byte[] chunkBuffer;
    public final int chunkSize;
    public final NativeGCMCipher cipher;
    public boolean finished = false;
    public final byte[] tag;
    public final ExactByteArrayOutputStream sink;

    public EncryptingOutputStream(ExactByteArrayOutputStream sink, NativeGCMCipher cipher) {
        this.sink = sink;
        this.cipher = cipher;
        this.tag = new byte[16];
        NativeGCMCipher nativeGCMCipher = cipher;
        int blockSize = nativeGCMCipher.getCipherBlockSize();
        byte[] bytes = new byte[blockSize + 256];
        this.chunkBuffer = bytes;
        // This is always 256 whatever the block size; with a 16-byte block the buffer is 272 bytes
        // and the chunk is 256.
        this.chunkSize = bytes.length - blockSize;
    }

    // Appends the authentication tag once and closes the sink.
    @Override
    public void close() throws IOException {
        OutputStream sink = this.sink;
        try {
            byte[] tag = this.tag;
            NativeGCMCipher nativeGCMCipher = this.cipher;
            // The flag is set before encryptFinal, so a second close writes no second tag and does
            // not destroy the cipher again, but it still closes the sink.
            if (!this.finished) {
                this.finished = true;
                try {
                    nativeGCMCipher.encryptFinal(tag, tag.length);
                    sink.write(tag);
                } finally {
                    nativeGCMCipher.destroy();
                }
            }
        } finally {
            // The sink is closed even when encryptFinal or the tag write throws.
            sink.close();
        }
    }

    @Override
    public void flush() throws IOException {
        this.sink.flush();
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    @Override
    public void write(int value) throws IOException {
        // A single byte goes through the same chunked path, in a new one-byte array.
        write(new byte[]{(byte) value}, 0, 1);
    }

    @Override
    public void write(byte[] buffer, int destinationOffset, int bytesToProcess) throws IOException {
        int endIndex = destinationOffset + bytesToProcess;
        if (buffer.length < endIndex) {
            throw new ArrayIndexOutOfBoundsException(endIndex);
        }
        // For example, 600 bytes give two full chunks of 256 and a remainder of 88, so update is
        // called three times.
        int chunksToProcess = bytesToProcess / this.chunkSize;
        int remainingBytes = bytesToProcess % this.chunkSize;
        int currentOffset = destinationOffset;
        for (int i = 0; i < chunksToProcess; i++) {
            // Only the bytes that update reports are written, not the whole chunkBuffer.
            this.sink.write(this.chunkBuffer, 0, this.cipher.update(buffer, currentOffset, this.chunkSize, this.chunkBuffer, 0));
            currentOffset += this.chunkSize;
        }
        if (remainingBytes > 0) {
            this.sink.write(this.chunkBuffer, 0, this.cipher.update(buffer, currentOffset, remainingBytes, this.chunkBuffer, 0));
        }
    }
}
