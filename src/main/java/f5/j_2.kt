package f5

import com.bumptech.glide.load.resource.bitmap.CircleCrop

/** com.bumptech.glide.load.resource.bitmap.CircleCrop under the name the decompiled files use. */
typealias j_2 = CircleCrop
