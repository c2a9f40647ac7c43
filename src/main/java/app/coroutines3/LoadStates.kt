/*
 * Holds the refresh, prepend and append load states and derives two flags: hasError when any is a
 * LikeMessageEvent, and isIdle when all three are IllegalStateSignal; IDLE sets all three to
 * NotLoading.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.coroutines3

data class LoadStates(
    val refresh: UnlockGemEvent,
    val prepend: UnlockGemEvent,
    val append: UnlockGemEvent,
) {
    @JvmField
    val hasError = refresh is LikeMessageEvent || append is LikeMessageEvent || prepend is LikeMessageEvent

    @JvmField
    val isIdle = refresh is IllegalStateSignal && append is IllegalStateSignal && prepend is IllegalStateSignal

    companion object {
        @JvmField
        val IDLE = LoadStates(IllegalStateSignal.NotLoading, IllegalStateSignal.NotLoading, IllegalStateSignal.NotLoading)
    }
}
