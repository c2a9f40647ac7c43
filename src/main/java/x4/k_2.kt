package x4

import com.bumptech.glide.load.engine.DiskCacheStrategy

/** Glide's DiskCacheStrategy constants under the name the decompiled files use: b is NONE. */
object k_2 {
    @JvmField
    val b: DiskCacheStrategy = DiskCacheStrategy.NONE
}
