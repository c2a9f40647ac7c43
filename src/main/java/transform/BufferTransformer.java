/*
 * Glide resource transformer: mode 0 returns the resource unchanged, any other mode turns a GIF
 * drawable's buffer into a byte array wrapped in a new resource.
 */
package transform;

import data.ConfigRepository;

import load.ReloadEvent;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import util.BufferUtils;

public final class BufferTransformer implements Transformer {
    /**
     * Shared instance for mode 0, which passes every resource through.
     */
    public static final BufferTransformer identity = new BufferTransformer(0);
    public final int mode;

    public BufferTransformer(int mode) {
        this.mode = mode;
    }

    @Override
    public final Resource transform(Resource resource, Options options) {
        if (this.mode != 0) {
            GifDrawable wrapper = (GifDrawable) resource.get();
            ByteBuffer source = wrapper.getBuffer();
            AtomicReference bufferRef = BufferUtils.bufferRef;
            ConfigRepository array;
            // Only a writable, array-backed buffer exposes its backing array; otherwise no array
            // view is made and the bytes are copied below.
            if (!source.isReadOnly() && source.hasArray()) {
                array = new ConfigRepository(source.array(), source.arrayOffset(), source.limit());
            } else {
                array = null;
            }
            // Use the backing array directly only when it is covered whole, otherwise copy the bytes
            byte[] bytes;
            if (array != null && array.offset == 0 && array.limit == ((byte[]) array.data).length) {
                bytes = source.array();
            } else {
                // A read-only duplicate has its own position, so copying from 0 to its limit
                // leaves the source position untouched; a limit of 500 gives 500 bytes.
                ByteBuffer copy = source.asReadOnlyBuffer();
                bytes = new byte[copy.limit()];
                ((Buffer) copy).position(0);
                copy.get(bytes);
            }
            return new ReloadEvent(bytes);
        } else {
            return resource;
        }
    }
}
