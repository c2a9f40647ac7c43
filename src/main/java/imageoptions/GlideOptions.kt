package imageoptions

import com.bumptech.glide.load.Option
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import f5.n_2

/** Glide's downsample option and its AT_MOST strategy (f5.n_2) under the names the item views use. */
object GlideOptions {
    val OPTION: Option<DownsampleStrategy> = n_2.h
    val DEFAULT: DownsampleStrategy = n_2.b
    val option = OPTION
    val defaultOptions = DEFAULT
}
