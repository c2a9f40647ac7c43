package app.io

/** OkHttp's DiskLruCache, whose lock an editor's failing sink detaches under (DispatchLambda's case 27). */
typealias LockedCall = okhttp3.internal.cache.DiskLruCache
