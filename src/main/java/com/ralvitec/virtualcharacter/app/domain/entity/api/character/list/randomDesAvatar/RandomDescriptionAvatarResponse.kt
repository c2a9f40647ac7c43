package com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.randomDesAvatar

/**
 * The reply of random-detail for an avatar (kind "2"): status details and the description parts
 * that the create form joins into one line.
 */
data class RandomDescriptionAvatarResponse(
    val _id: String?,
    val message: String?,
    val statusCode: Int?,
    val avatar_description: RandomDescriptionAvatarResult?
)
