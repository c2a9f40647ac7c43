package com.ralvitec.virtualcharacter.app.domain.entity

/**
 * A gift the user can send in a chat: its picture, the Lottie animation played when it is sent, and
 * its price in gems.
 */
data class GiftChat(
    val id: Int,
    val title: String,
    val imageRes: Int,
    val animationRes: Int,
    val gemUse: Int
)
