/*
 * Request body for a character video: character id and image are required, while level, option and
 * scene may be null.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.video

import json.JsonName

class VideoCharacterRequest(
    @JsonName("characterId")
    val characterId: Int,
    @JsonName("image")
    val image: String,
    @JsonName("level")
    val level: Int?,
    @JsonName("option")
    val option: Int?,
    @JsonName("scene")
    val scene: String?,
)
