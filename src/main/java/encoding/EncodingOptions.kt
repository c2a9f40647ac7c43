package encoding

import com.bumptech.glide.load.Options

/** Glide's Options under the name the decompiled files use. */
typealias EncodingOptions = Options
