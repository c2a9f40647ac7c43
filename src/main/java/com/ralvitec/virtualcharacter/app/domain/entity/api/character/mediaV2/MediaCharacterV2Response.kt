package com.ralvitec.virtualcharacter.app.domain.entity.api.character.mediaV2

import bg.b_2

/** Answer of v2/get-result: result is null while the media is still being made. */
data class MediaCharacterV2Response(
    @b_2("result") val result: MediaResult?
) {
    data class MediaResult(@b_2("objects") val objects: List<MediaObject>)

    data class MediaObject(
        @b_2("image_link") val image_link: String?,
        @b_2("level") val level: Int?,
        @b_2("option") val option: Int?
    )
}
