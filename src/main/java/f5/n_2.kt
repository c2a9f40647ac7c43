package f5

import com.bumptech.glide.load.Option
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

/** Glide's DownsampleStrategy constants under the names the decompiled files use: b is AT_MOST, h the option. */
object n_2 {
    @JvmField
    val b: DownsampleStrategy = DownsampleStrategy.AT_MOST

    @JvmField
    val h: Option<DownsampleStrategy> = DownsampleStrategy.OPTION
}
