package logging

import okhttp3.logging.HttpLoggingInterceptor

/** okhttp3.logging.HttpLoggingInterceptor.Level under the name the decompiled files use. */
typealias LogLevel = HttpLoggingInterceptor.Level
