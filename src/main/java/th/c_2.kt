package th

import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** com.bumptech.glide.load.resource.bitmap.RoundedCorners under the name the decompiled files use. */
typealias c_2 = RoundedCorners
