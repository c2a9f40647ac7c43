/*
 * Converts SenderTypeLocal to and from the cache strings "system", "assistant" and "user".
 * toCacheString's when has no else because its branches cover every variant.
 */
package app.cache.converters

import com.ralvitec.virtualcharacter.app.domain.entity.cache.SenderTypeLocal

object SenderTypeLocalConverter {

    @JvmStatic
    fun toCacheString(type: SenderTypeLocal): String {
        return when (type) {
            is SenderTypeLocal.SYSTEM -> "system"
            is SenderTypeLocal.ASSISTANT -> "assistant"
            is SenderTypeLocal.USER -> "user"
        }
    }

    @JvmStatic
    fun fromCacheString(senderTypeString: String): SenderTypeLocal {
        // Any other string, including another casing such as "User", throws
        // IllegalArgumentException instead of falling back to a default.
        return when (senderTypeString) {
            "user" -> SenderTypeLocal.USER
            "assistant" -> SenderTypeLocal.ASSISTANT
            "system" -> SenderTypeLocal.SYSTEM
            else -> throw IllegalArgumentException("Unknown sender type: $senderTypeString")
        }
    }
}
