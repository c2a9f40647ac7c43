package load;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/** Glide's downsample option and the AT_MOST strategy (f5.n_2) under the names ImageCollector uses. */
public final class GlideOptions {
    public static final Option<DownsampleStrategy> option = f5.n_2.h;
    public static final DownsampleStrategy strategy = f5.n_2.b;

    private GlideOptions() {
    }
}
