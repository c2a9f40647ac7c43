package logging

import okhttp3.logging.HttpLoggingInterceptor

/** okhttp3.logging.HttpLoggingInterceptor under the name the decompiled files use. */
typealias LoggingInterceptor = HttpLoggingInterceptor
