/*
 * Reply to an image request; only result is non-null, so it is always present while every other
 * field may be missing.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter

data class GenImageCharacterResponse(
    val _id: String?,
    val firebaseToken: String?,
    val message: String?,
    val os: String?,
    val result: GenImageItemResult,
    val statusCode: Int?
)
