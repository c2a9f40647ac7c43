/*
 * Carries a refresh token and a service name, with JSON keys set by JsonName; nameService has a
 * default value, so callers may omit it.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.user.refreshToken

import json.JsonName

data class RefreshTokenRequest(
    @JsonName("refresh_token")
    val refreshToken: String,
    @JsonName("name_service")
    val nameService: String = "ai-girlfriend",
)
