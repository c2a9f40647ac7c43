package callback

/**
 * What the profile tab's sign-in (CombinedSuspendLambda's case 11) runs once it is done: nothing,
 * the tab follows the login state itself. [arity] and [kind] are the merged lambda's (2, 16).
 */
@Suppress("UNUSED_PARAMETER")
class LoginCallback(arity: Int, kind: Int, completion: Any?) : suspend (Boolean) -> Unit {
    override suspend fun invoke(success: Boolean) {}
}
