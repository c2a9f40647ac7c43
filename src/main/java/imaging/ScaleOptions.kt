package imaging

import com.bumptech.glide.load.Option
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

/** The Glide option the floating views decode with: scaled down to fit inside the requested size. */
object ScaleOptions {
    val OPTION: Option<DownsampleStrategy> = DownsampleStrategy.OPTION
    val VALUE: DownsampleStrategy = DownsampleStrategy.CENTER_INSIDE
}
