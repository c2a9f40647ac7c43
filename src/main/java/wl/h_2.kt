package wl

import okhttp3.internal.cache.DiskLruCache

/** OkHttp's DiskLruCache under the name the decompiled files use. */
typealias h_2 = DiskLruCache
