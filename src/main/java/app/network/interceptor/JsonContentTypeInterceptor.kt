/*
 * Rebuilds each outgoing request with a Content-Type header of application/json, replacing any
 * earlier value, and passes it down the chain.
 */
package app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class JsonContentTypeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(
            request.newBuilder().apply {
                url(request.url)
                header("Content-Type", "application/json")
            }.build()
        )
    }
}
