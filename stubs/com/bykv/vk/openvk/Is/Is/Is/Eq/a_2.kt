// Stand-in for Pangle's video model (the Pangle SDK is not served): the video's address (YWK) and
// its cache key (uQ), the two members media.source.CacheMediaDataSource reads; rJU is the cancel notice that
// app.registry.TaskRegistry sends it.
package com.bykv.vk.openvk.Is.Is.Is.Eq

class a_2(private val videoUrl: String?, private val cacheKey: String?) {
    fun YWK(): String? = videoUrl

    fun uQ(): String? = cacheKey

    /** Told that its cache task is cancelled: the stand-in runs no download to stop. */
    fun rJU() = Unit
}
