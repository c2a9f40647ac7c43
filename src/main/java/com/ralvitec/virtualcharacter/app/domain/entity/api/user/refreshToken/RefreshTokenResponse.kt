/*
 * Holds the reply to a token refresh; every field is nullable, so callers must handle missing
 * values.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.user.refreshToken

import json.JsonName

data class RefreshTokenResponse(
    @JsonName("access_token")
    val accessToken: String?,
    @JsonName("refresh_token")
    val refreshToken: String?,
    @JsonName("time")
    val time: Long?,
)
