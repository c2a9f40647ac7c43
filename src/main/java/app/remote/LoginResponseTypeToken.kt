package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.user.login.LoginResponse
import com.google.gson.reflect.TypeToken

/**
 * TypeToken cho LoginResponse
 */
class LoginResponseTypeToken : TypeToken<LoginResponse>()
