package imageoptions

import com.bumptech.glide.load.Option
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

/** Glide's downsample option and its AT_MOST strategy under the names the item views use. */
object GlideOptions {
    val OPTION: Option<DownsampleStrategy> = DownsampleStrategy.OPTION
    val DEFAULT: DownsampleStrategy = DownsampleStrategy.AT_MOST
    val option = OPTION
    val defaultOptions = DEFAULT
}
