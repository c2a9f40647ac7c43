/*
 * Wraps a random-character reply with status details and an optional nested result.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.random

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.randomDesAvatar.RandomDescriptionAvatarResult

/**
 * Every property is nullable, so callers must handle any absent field, including the result.
 */
class RandomCharacterResponse(
    val _id: String?,
    val firebaseToken: String?,
    val message: String?,
    val os: String?,
    val result: ResultRandomCharacterResponse?,
    val statusCode: Int?,
    // The avatar's description, as the random-detail reply gives it for the avatar request.
    val avatar_description: RandomDescriptionAvatarResult? = null
)
