/*
 * Carries a character video result, with fields tagged by their JSON key names; the video URL may
 * be absent.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.video

import json.JsonName

data class ResultVideoCharacterResponse(
    @JsonName("conversation_id")
    val conversationId: String,
    @JsonName("user_id")
    val userId: Int,
    @JsonName("character_id")
    val characterId: Int,
    @JsonName("url_video")
    val urlVideo: String?,
)
