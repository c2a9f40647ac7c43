/*
 * Maps the character/media answer into three lists of items, each of whose fields may be null.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.media

import bg.b_2

/** Answer of character/media: the character's photos, videos and skins. */
data class MediaCharacterResponse(
    @b_2("images") val images: List<MediaItem>,
    @b_2("videos") val videos: List<MediaItem>,
    @b_2("skins") val skins: List<MediaItem>
) {
    data class MediaItem(
        @b_2("id") val id: Int?,
        @b_2("url") val url: String?,
        @b_2("level") val level: Int?,
        @b_2("option") val option: Int?
    )
}
