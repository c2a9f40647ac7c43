/*
 * Turns ContentTypeLocal variants into tagged cache strings and parses them back. toCacheString
 * writes a bracketed tag, a colon and a space, then the payload. fromCacheString matches that
 * prefix, strips it and rebuilds the variant, falling back to Text for anything it can't place.
 */
package app.cache.converters

import app.helpers.isUrl
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal

object ContentTypeLocalConverter {

    @JvmStatic
    fun toCacheString(type: ContentTypeLocal): String {
        return when (type) {
            is ContentTypeLocal.Text -> "[Text]: ${type.text}"
            is ContentTypeLocal.Gift -> "[Gift]: ${type.idGift}"
            is ContentTypeLocal.Image -> "[Image]: ${type.link}"
            is ContentTypeLocal.Video -> "[Video]: ${type.link}|${type.thumbnail}"
        }
    }

    @JvmStatic
    fun fromCacheString(contentTypeString: String): ContentTypeLocal {
        return when {
            contentTypeString.startsWith("[Text]: ") -> {
                val text = contentTypeString.removePrefix("[Text]: ")
                ContentTypeLocal.Text(text)
            }

            contentTypeString.startsWith("[Gift]: ") -> {
                // An id that isn't a valid Int, such as "[Gift]: abc", becomes 1.
                val idGift = contentTypeString.removePrefix("[Gift]: ").toIntOrNull() ?: 1
                ContentTypeLocal.Gift(idGift)
            }

            contentTypeString.startsWith("[Image]: ") -> {
                val text = contentTypeString.removePrefix("[Image]: ")
                val link = text.takeIf { it.isUrl() }
                // A payload that fails isUrl is kept as a Text message with the prefix removed.
                link?.let { ContentTypeLocal.Image(link) } ?: ContentTypeLocal.Text(text)
            }

            contentTypeString.startsWith("[Video]: ") -> {
                // With limit = 2 only the first "|" splits, so "[Video]: a|b|c" gives link "a" and
                // thumbnail "b|c". Without a "|" the thumbnail is empty.
                val parts = contentTypeString.removePrefix("[Video]: ").split("|", limit = 2)
                val link = parts.getOrNull(0) ?: ""
                val thumbnail = parts.getOrNull(1) ?: ""
                ContentTypeLocal.Video(link, thumbnail)
            }

            else -> ContentTypeLocal.Text(contentTypeString)
        }
    }
}
