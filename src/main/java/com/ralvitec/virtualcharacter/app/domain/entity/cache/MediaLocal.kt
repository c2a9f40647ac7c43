package com.ralvitec.virtualcharacter.app.domain.entity.cache

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A photo, video or skin of a character, one row of MediaLocal. id 0 lets SQLite pick the id.
 */
@Parcelize
data class MediaLocal(
    val id: Int = 0,
    val characterId: Int,
    val index: Int,
    val idGen: String?,
    val url: String,
    val type: MediaTypeLocal,
    val level: Int?,
    val option: Int?,
    val isUnlocked: Boolean = false,
    val isShowInChat: Boolean = false,
) : Parcelable
