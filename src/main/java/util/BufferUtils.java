package util;

import java.util.concurrent.atomic.AtomicReference;

/** The scratch byte array that Glide's buffer helpers share between copies. */
public final class BufferUtils {
    public static final AtomicReference<byte[]> bufferRef = new AtomicReference<>();

    private BufferUtils() {
    }
}
