package com.ralvitec.virtualcharacter.app.domain.entity.cache

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Kind of a cached media item; stored as "photo", "video" or "skin" (MediaTypeLocalConverter).
 */
sealed class MediaTypeLocal : Parcelable {
    @Parcelize
    data object PHOTO : MediaTypeLocal()

    @Parcelize
    data object VIDEO : MediaTypeLocal()

    @Parcelize
    data object SKIN : MediaTypeLocal()
}
