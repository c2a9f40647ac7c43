package http

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** Settings of the app's OkHttp client (DI switch 6), handed to HttpClient. */
class HttpClientBuilder {
    val builder = OkHttpClient.Builder()
    val interceptors: MutableList<Interceptor> get() = builder.interceptors()

    fun connectTimeout(timeout: Long, unit: TimeUnit) = apply { builder.connectTimeout(timeout, unit) }

    fun readTimeout(timeout: Long, unit: TimeUnit) = apply { builder.readTimeout(timeout, unit) }
}
