/*
 * Records a media URL, its conversation id and whether it is unlocked.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.cache

data class MediaChatLocal(
    val url: String,
    val conversationId: Int,
    val isUnlocked: Boolean
)
