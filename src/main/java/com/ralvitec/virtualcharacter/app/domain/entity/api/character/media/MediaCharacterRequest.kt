package com.ralvitec.virtualcharacter.app.domain.entity.api.character.media

import bg.b_2

/** Body of character/media. */
data class MediaCharacterRequest(
    @b_2("id") val id: Int
)
