package com.ralvitec.virtualcharacter.app.domain.entity.api.character.mediaV2

import bg.b_2

/** Body of v2/character/gen-image. */
data class MediaCharacterV2Request(
    @b_2("characterId") val characterId: Int,
    @b_2("number") val number: Int
)
