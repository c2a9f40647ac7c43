package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.user.login.LoginResponse

/** Saves what a login answered with (the session, the user's cache and gems) through LoginUserSaver. */
internal class LoginCollectHandler(
    private val repository: ChatRepositoryImpl,
    private val tokenGoogle: String?
) : suspend (LoginResponse) -> Unit {
    override suspend fun invoke(response: LoginResponse) {
        LoginUserSaver(repository, tokenGoogle).save(
            response.userInfo ?: throw Exception("No user in the login response"),
            response.accessToken,
            response.refreshToken
        )
    }
}
