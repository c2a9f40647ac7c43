package login

import app.account.WalletRepositories

/** The profile tab's sign-in result: handed on to [onComplete]. */
@Suppress("UNUSED_PARAMETER")
class LoginBlock(
    useCase: WalletRepositories,
    private val onComplete: suspend (Boolean) -> Unit,
    completion: Any?,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(success: Boolean) = onComplete(success)
}
