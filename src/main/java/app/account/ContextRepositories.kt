/*
 * Holds the context and the repositories that loginGoogleWithContext reads.
 */
package app.account

import android.content.Context
import app.repository.GemRepository
import app.repository.UserRepository

class ContextRepositories(
    val context: Context,
    val userRepository: UserRepository,
    val gemRepository: GemRepository
)
