/*
 * Bundles the inputs for a login request: an optional social token and login type, a service name,
 * an app code and a country.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.user.login

import bg.b_2

/**
 * Only country must be given; the service name and app code fall back to fixed strings when they
 * are omitted.
 */
data class LoginRequest(
    @b_2("social_token")
    val socialToken: String? = null,
    @b_2("login_type")
    val loginType: String? = null,
    @b_2("name_service")
    val nameService: String = "ai-girlfriend",
    @b_2("app_code")
    val appCode: String = "ai-girlfriend-v1",
    @b_2("country")
    val country: String
)
