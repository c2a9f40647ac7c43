/*
 * Maps each MediaTypeLocal variant to a lowercase cache string and back. Both when blocks must
 * list the same strings, so that every written value reads back as the same variant.
 */
package app.cache.converters

import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal

object MediaTypeLocalConverter {

    @JvmStatic
    fun toCacheString(sender: MediaTypeLocal): String {
        return when (sender) {
            is MediaTypeLocal.PHOTO -> "photo"
            is MediaTypeLocal.VIDEO -> "video"
            is MediaTypeLocal.SKIN -> "skin"
        }
    }

    @JvmStatic
    fun fromCacheString(mediaTypeString: String): MediaTypeLocal {
        // Matching is exact and case-sensitive, so "Photo" or an empty string throws
        // IllegalArgumentException.
        return when (mediaTypeString) {
            "photo" -> MediaTypeLocal.PHOTO
            "video" -> MediaTypeLocal.VIDEO
            "skin" -> MediaTypeLocal.SKIN
            else -> throw IllegalArgumentException("Unknown media type: $mediaTypeString")
        }
    }
}
