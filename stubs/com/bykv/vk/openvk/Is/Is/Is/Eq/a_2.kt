// Stand-in for Pangle's video model (the Pangle SDK is not served): the video's address (YWK) and
// its cache key (uQ), the two members media.source.CacheMediaDataSource reads.
package com.bykv.vk.openvk.Is.Is.Is.Eq

class a_2(private val videoUrl: String?, private val cacheKey: String?) {
    fun YWK(): String? = videoUrl

    fun uQ(): String? = cacheKey
}
