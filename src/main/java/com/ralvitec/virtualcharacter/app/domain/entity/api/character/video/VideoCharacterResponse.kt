/*
 * Wraps a character video reply with user, OS, Firebase token, message and status code; result is
 * nullable and, when present, holds a ResultVideoCharacterResponse.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.video

import json.JsonName

data class VideoCharacterResponse(
    @JsonName("_id")
    val Id: String,
    @JsonName("user_id")
    val userId: Int,
    @JsonName("os")
    val os: String,
    @JsonName("firebase_token")
    val firebaseToken: String,
    @JsonName("message")
    val message: String,
    @JsonName("status_code")
    val statusCode: Int,
    @JsonName("result")
    val result: ResultVideoCharacterResponse?,
)
