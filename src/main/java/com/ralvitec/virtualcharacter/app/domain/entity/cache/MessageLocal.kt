/*
 * Holds one cached chat message: its session, sender, text and typed content, and flags for
 * unlocking, likes, streaming chunks and image analysis.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.cache

/**
 * Defaults are evaluated per construction, so createdAt takes the current clock time when omitted.
 */
data class MessageLocal(
    val id: Long = 0L,
    val sessionId: Int,
    val sender: SenderTypeLocal,
    val content: String,
    val contentV2: ContentTypeLocal,
    val isUnlocked: Boolean = true,
    val level: Int = 1,
    val idServer: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val isLiked: Boolean = false,
    val interaction: Interaction = Interaction.None,
    val chunkIndex: Int? = null,
    val chunkEnd: Boolean? = null,
    val isAnalystGenImage: Boolean = false,
    val sceneAnalyticGenImage: String = "",
) {
    companion object {
        const val CONTENT_IMAGE_TEMP = "https://image.temp"
    }
}
