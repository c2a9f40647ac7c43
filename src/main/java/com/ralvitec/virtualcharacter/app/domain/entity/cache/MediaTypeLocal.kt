package com.ralvitec.virtualcharacter.app.domain.entity.cache

/**
 * Kind of a cached media item; stored as "photo", "video" or "skin" (MediaTypeLocalConverter).
 */
sealed class MediaTypeLocal {
    data object PHOTO : MediaTypeLocal()
    data object VIDEO : MediaTypeLocal()
    data object SKIN : MediaTypeLocal()
}
