/*
 * Holds one chat session between a user and a character as an immutable value that can be passed
 * through a Parcel.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.cache

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatSessionLocal(
    val id: Int,
    val userId: Int,
    val characterId: Int,
    val lastMessage: String = "",
    val lastMessageAt: String = "",
    val totalScore: Int = 0,
    val level: Int = 1,
    val isPinned: Boolean = false,
    val createdAt: Long = System.currentTimeMillis()
) : Parcelable
