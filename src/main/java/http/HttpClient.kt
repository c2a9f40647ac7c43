package http

import okhttp3.Call
import okhttp3.OkHttpClient

/** The app's OkHttp client, built from its HttpClientBuilder; Retrofit's call factory. */
class HttpClient(builder: HttpClientBuilder) : Call.Factory {
    val client: OkHttpClient = builder.builder.build()

    override fun newCall(request: okhttp3.Request): Call = client.newCall(request)
}
