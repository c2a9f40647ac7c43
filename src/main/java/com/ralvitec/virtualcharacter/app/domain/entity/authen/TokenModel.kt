/*
 * Holds a user's access and refresh tokens with their creation time.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.authen

data class TokenModel(
    val userId: Int,
    val accessToken: String,
    val refreshToken: String,
    val tokenCreateAt: Long,
)
