/*
 * Evaluates one of several flow predicates picked by caseIndex, most returning a Boolean from a
 * type or value test on the input.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.createcharacter

import android.util.Log
import error.ChatListLoading
import kotlinx.coroutines.flow.SharingCommand
import androidx.datastore.core.Final

// Several flow predicates in one class; caseIndex picks which one is evaluated.
class PagingFlowSuspendLambda(
    private val caseIndex: Int
) : suspend (Any?) -> Any {

    override suspend fun invoke(input: Any?): Any {
        return when(caseIndex){
            0 -> input !is ChatListLoading
            1 -> input !is ChatListLoading
            2 -> input is CategoryTagResult
            3 -> input !is ChatListLoading
            4 -> input !is ChatListLoading
            5 -> input !is ChatListLoading
            // True for every sharing command except START.
            6 -> input != SharingCommand.START
            7 -> input !is ChatListLoading
            8 -> input != null
            9 -> {
                // Priority 2 is Log.VERBOSE, so the message is written only when verbose logging
                // is enabled for the Paging tag; this branch yields Unit, not a Boolean.
                if (Log.isLoggable("Paging", 2)) {
                    Log.v("Paging", "Sent $input", null)
                }
                return Unit
            }
            10 -> {
                // The cast throws on non-List input; any non-empty list gives true.
                input as List<*>
                return input.isEmpty().not()
            }
            else -> input !is Final<*>
        }
    }

}
