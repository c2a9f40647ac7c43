package com.ralvitec.virtualcharacter.app.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One intimacy level of a chat: its number and title, the score that reaches it, its heart icon
 * and the gems that unlock it at once.
 */
@Parcelize
data class IntimacyLevel(
    val level: Int,
    val title: String,
    val scoreRequired: Int,
    val iconResId: Int,
    val gemRequired: Int
) : Parcelable
