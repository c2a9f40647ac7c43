package app.presentation.report

import com.ralvitec.virtualcharacter.app.presentation.main.report.ReportFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The report button's launch block in the form ReportClickListener builds it (fragment, completion):
 * it runs the fragment's submitReport.
 */
class ReportSubmitLambda(
    private val fragment: ReportFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { fragment.submitReport() }.startCoroutineUninterceptedOrReturn(continuation)
}
