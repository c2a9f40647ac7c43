package com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.randomDesAvatar

/** A random avatar description, part by part, as the create form joins it into one line. */
data class RandomDescriptionAvatarResult(
    val hair_length: String?,
    val hair_style: String?,
    val hair_color: String?,
    val face_shape: String?,
    val eyes_color: String?,
    val eyebrows: String?,
    val clothes: String?,
)
