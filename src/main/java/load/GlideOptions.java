package load;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/** Glide's downsample option and the AT_MOST strategy under the names ImageCollector uses. */
public final class GlideOptions {
    public static final Option<DownsampleStrategy> option = DownsampleStrategy.OPTION;
    public static final DownsampleStrategy strategy = DownsampleStrategy.AT_MOST;

    private GlideOptions() {
    }
}
