package app.remote

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Network time in UNIX seconds (the unit of a token's "exp"), for AuthManager's check of a token past
 * its local lifetime: the Date header of the API server (the setting api.base.url), or null when it
 * can't be had.
 */
suspend fun WorldTimeCoroutine(): Long? = try {
    val request = Request.Builder().url(System.getProperty("api.base.url", "https://gen-ai.example")).head().build()
    OkHttpClient().newCall(request).execute().use { it.headers.getDate("Date")?.time?.div(1000) }
} catch (e: Exception) {
    null
}
