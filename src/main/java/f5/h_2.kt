package f5

import com.bumptech.glide.load.resource.bitmap.CenterCrop

/** com.bumptech.glide.load.resource.bitmap.CenterCrop under the name the decompiled files use. */
typealias h_2 = CenterCrop
