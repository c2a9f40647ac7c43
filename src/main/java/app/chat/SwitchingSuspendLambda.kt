/*
 * Runs target by kind: 0 calls it as a suspend lambda, 1 calls CleanupHandler.cleanUp, and any
 * other kind returns CoinChangeTracker's result; kinds 0 and 1 return Unit.
 */
package app.chat

internal class SwitchingSuspendLambda(
    private val kind: Int,
    private val target: Any,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        when (kind) {
            0 -> (target as suspend () -> Unit)()

            1 -> {
                (target as CleanupHandler).cleanUp()
            }

            else -> {
                return (target as CoinChangeTracker).invoke()
            }
        }

        return Unit
    }

}
