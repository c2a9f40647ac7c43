package f5;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

/** Glide's RecyclableBufferedInputStream under the name the decompiled files use. */
public class z_2 extends RecyclableBufferedInputStream {
    public z_2(InputStream in, ArrayPool byteArrayPool) {
        super(in, byteArrayPool);
    }
}
