/*
 * Picks the data stream for one chat id and forwards its values to the caller's collector: type 0
 * uses the view model's character flow, other types a Room query over four tables; a null id emits
 * a single null.
 */
package app.valvalio

import androidx.room.CoroutinesRoom
import app.cache.dao.ChatSessionDetailCall
import app.chat.CacheRepository
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// type 0 follows the character of the chat, any other type the cached chat session detail
class ChatStateLoader(private val type: Int, private val vm: ValvaLioVM) {
    suspend fun load(it: FlowCollector<Any?>, sessionId: Int?) {
        val flow: Flow<Any?> = when (type) {
            0 -> {
                sessionId?.let {
                    vm.flowCharacterByIdUC(sessionId)
                } ?: flowOf(null)
            }
            else -> {
                sessionId?.let {
                    val dao = (vm.flowChatSessionDetailCacheUC.repository as CacheRepository).appDatabase.chatSessionDao
                    // Room re-runs ChatSessionDetailCall in a transaction whenever any listed
                    // table changes, so this flow keeps emitting and never completes on its own.
                    CoroutinesRoom.createFlow(
                        dao.db,
                        true,
                        arrayOf("UserLocal", "CharacterLocal", "MessageLocal", "ChatSessionLocal"),
                        ChatSessionDetailCall(it, dao, 2)
                    )
                } ?: flowOf(null)
            }
        }
        // emitAll suspends while the chosen flow runs, so for the Room flow it ends only on
        // cancellation.
        it.emitAll(flow)
    }
}
