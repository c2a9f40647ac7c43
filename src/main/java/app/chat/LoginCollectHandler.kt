package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.user.login.LoginResponse

/** Saves the session that a login answered with (the user's id and tokens). */
internal class LoginCollectHandler(
    private val repository: ChatRepositoryImpl,
    private val tokenGoogle: String?
) : suspend (LoginResponse) -> Unit {
    override suspend fun invoke(response: LoginResponse) {
        val id = response.userInfo?.id ?: throw Exception("No user in the login response")
        repository.userLoginRepository.saveSession(
            id,
            response.accessToken ?: throw Exception("No token"),
            response.refreshToken ?: throw Exception("No token"),
            response.time
        )
    }
}
