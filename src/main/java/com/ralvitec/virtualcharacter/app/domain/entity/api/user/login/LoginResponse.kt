/*
 * Holds a login result: access and refresh tokens, a time value and the user's details, any of
 * which may be null.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.user.login

import bg.b_2

data class LoginResponse(
    @b_2("access_token")
    val accessToken: String?,
    @b_2("refresh_token")
    val refreshToken: String?,
    @b_2("time")
    val time: Long?,
    @b_2("user_info")
    val userInfo: UserInfoLoginResponse?
)
