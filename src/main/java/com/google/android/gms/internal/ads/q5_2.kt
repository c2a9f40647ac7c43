package com.google.android.gms.internal.ads

/** OkHttp's DiskLruCache.Editor under the name DispatchLambda's case 27 uses (its j is detach). */
typealias q5_2 = okhttp3.internal.cache.DiskLruCache.Editor
