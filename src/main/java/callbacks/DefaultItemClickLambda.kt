package callbacks

/**
 * A list row's tap before its screen attaches its own handler (kind 7: a task reward row's, which
 * DailyTaskStateRenderer replaces on every state): nothing happens.
 */
class DefaultItemClickLambda(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) = Unit
}
