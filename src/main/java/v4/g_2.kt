package v4

import com.bumptech.glide.load.MultiTransformation

/** com.bumptech.glide.load.MultiTransformation under the name the decompiled files use. */
typealias g_2<T> = MultiTransformation<T>
