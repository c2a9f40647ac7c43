package encoding

import com.bumptech.glide.load.Encoder

/** Glide's Encoder under the name the decompiled files use. */
typealias DataEncoder<T> = Encoder<T>
