package bm

/** OkHttp's Http2Connection.ReaderRunnable under the name the decompiled files use (its b is the connection). */
typealias q_2 = okhttp3.internal.http2.Http2Connection.ReaderRunnable
