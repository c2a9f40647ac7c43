/*
 * Stores a user after login. When the response has an id, it saves the session tokens and writes
 * the profile to the user cache on the IO dispatcher. It then reconciles the gem balance, which
 * runs even without an id.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.user.login.UserInfoLoginResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginUserSaver(
    private val repository: AppRepository,
    private val googleToken: String?
) {
    suspend fun save(response: UserInfoLoginResponse, accessToken: String?, refreshToken: String?) {
        val id = response.id?.toInt()
        if (id != null) {
            repository.userLoginRepository.saveSession(
                id = id,
                token = accessToken,
                refreshToken = refreshToken,
                context = null
            )
            val name = response.name
            val email = response.email
            val picture = response.picture
            val status = response.status
            // A non-empty Google token forces the provider to google.
            val provider = if (googleToken.isNullOrEmpty()) response.provider else "google"
            val userCacheSource = (repository.updateUserCacheUC.repository as CacheRepositoryImpl).userCacheSource
            withContext(Dispatchers.IO) {
                userCacheSource.updateUser(id, name, email, picture, status, provider, accessToken, refreshToken)
            }
        }

        // Sync the locally stored gem balance with the server balance
        val gems = response.balance ?: 0
        // Example: local 50 and server 30 give 20, which is sent in a launched job that is not
        // awaited. Local 30 and server 50 give -20, so the user is refreshed with 50. A null
        // server balance counts as 0.
        val gemsCal = repository.rxPreferences.gemBalance() - gems
        if (gemsCal > 0) {
            val remoteDataSource = repository.remoteDataSource
            remoteDataSource.scope.launch {
                remoteDataSource.gemsUpdate(gemsCal)
            }
        } else if (gemsCal < 0) {
            repository.userLoginRepository.refreshUser(gems)
        }
    }
}
