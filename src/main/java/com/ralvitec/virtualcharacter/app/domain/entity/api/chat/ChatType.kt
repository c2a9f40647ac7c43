/*
 * Sealed, so a when over ChatType can be exhaustive; variants without a payload are singleton
 * objects, and the rest carry an image URL or cached image URL.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat

import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat

sealed class ChatType {
    data object OnlyMessage : ChatType()
    data object MessageAnalyst : ChatType()
    data class MessageAnalystCache(
        val urlImageCache: String,
    ) : ChatType()

    data class OnlyImage(
        val urlImage: String,
    ) : ChatType()

    data class OnlyImageCache(
        val urlImageCache: String,
    ) : ChatType()

    data class MessageAndImage(
        val urlImage: String,
    ) : ChatType()

    data class MessageAndImageCache(
        val urlImageCache: String,
    ) : ChatType()

    /**
     * The only variant with two values: the gift and its image URL.
     */
    data class OnlyGift(val gift: GiftChat,val urlImage: String) : ChatType()
}
