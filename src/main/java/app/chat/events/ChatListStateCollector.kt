/*
 * Turns chat list API results into ChatViewModel state. Loading only raises the loading flag. An
 * error rebuilds the list from the current user's cached sessions, and a success builds it from
 * the server response while taking pin status from the same cache. Both paths read the cache on
 * the IO dispatcher and sort pinned chats first, then by the most recent message.
 */
package app.chat.events

import error.ApiResult
import error.ErrorResult
import app.data.repository.ChatRepositoryImpl
import app.chat.chatDao
import app.chat.currentUser
import app.coroutines3.repository
import app.chat.userLocalDataSource
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.list.ListChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail
import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatListItem
import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ChatListStateCollector(val viewModel: ChatViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast means the upstream flow must emit only ApiResult values.
        handleIntent(value as ApiResult<*>)
    }

    suspend fun handleIntent(apiResult: ApiResult<*>) {
        when (apiResult) {
            ApiResult.Loading -> {
                // Only the flag changes, so any list already in state stays visible during a
                // reload.
                viewModel._state.update { it.copy(isLoading = true) }
            }
            is ErrorResult -> {
                val user = viewModel.userLoginUC.repository.userLocalDataSource.currentUser.value
                // With no signed-in user the cache is not read and the list ends up empty.
                val chatSessions: List<ChatSessionDetail> = if (user == null) {
                    emptyList()
                } else {
                    val userId = user.id
                    // The cast requires the use case's repository to be ChatRepositoryImpl, since
                    // that is how it reaches the local data source.
                    val chatLocalDataSource = (viewModel.getAllChatCacheUC.repository as ChatRepositoryImpl).chatLocalDataSource
                    // The DAO query runs on the IO dispatcher, and a null result becomes an empty
                    // list.
                    withContext(Dispatchers.IO) {
                        chatLocalDataSource.chatDao.getAllChatSessionDetail(userId)
                    } ?: emptyList()
                }
                // The error path still fills the list with cached chats and sets isError, but the
                // fragment shows its empty state only when this list is empty.
                viewModel._state.update { state ->
                    state.copy(
                        isLoading = false,
                        isError = true,
                        chatList = chatSessions.map { detail ->
                            val lastMessageLocal = detail.messages.maxByOrNull { it.id }
                            // The preview comes from the message with the highest id. When there
                            // are no cached messages, or that message is a gift, the session's
                            // stored lastMessage is used instead. For example, messages with id 4
                            // (text) and id 9 (image) yield the image link.
                            val lastMessage = if (lastMessageLocal == null) {
                                detail.session.lastMessage
                            } else {
                                when (val contentV2 = lastMessageLocal.contentV2) {
                                    is ContentTypeLocal.Gift -> detail.session.lastMessage
                                    is ContentTypeLocal.Image -> contentV2.link
                                    is ContentTypeLocal.Text -> contentV2.text
                                    is ContentTypeLocal.Video -> contentV2.link
                                }
                            }
                            // A missing character name or image becomes an empty string.
                            ChatListItem(
                                detail.character.name ?: "",
                                detail.character.imageLink ?: "",
                                detail.session.id,
                                detail.session.isPinned,
                                lastMessage,
                                detail.character.id,
                                detail.session.level,
                                detail.session.lastMessageAt
                            )
                        }.sortedWith(compareByDescending<ChatListItem> { it.isPinned }.thenByDescending { it.lastMessageAt })
                    )
                }
            }
            is ApiResult.Success<*> -> {
                val user = viewModel.userLoginUC.repository.userLocalDataSource.currentUser.value
                val chatSessions: List<ChatSessionDetail> = if (user == null) {
                    emptyList()
                } else {
                    val userId = user.id
                    val chatLocalDataSource = (viewModel.getAllChatCacheUC.repository as ChatRepositoryImpl).chatLocalDataSource
                    withContext(Dispatchers.IO) {
                        chatLocalDataSource.chatDao.getAllChatSessionDetail(userId)
                    } ?: emptyList()
                }
                // Pin state comes only from the cached sessions, so a chat missing from the cache
                // shows as unpinned. For example, a pinned chat from yesterday still sorts above
                // an unpinned one from today.
                viewModel._state.update { state ->
                    state.copy(
                        isLoading = false,
                        isError = false,
                        chatList = (apiResult.data as ListChatResponse).data.map { response ->
                            // A chat is pinned when its cached session is pinned
                            val isPinned = chatSessions.any { it.session.id == response.id && it.session.isPinned }
                            ChatListItem(
                                response.name,
                                response.imageLink,
                                response.id,
                                isPinned,
                                response.lastMessage,
                                response.characterId,
                                response.level,
                                response.lastMessageAt
                            )
                        }.sortedWith(compareByDescending<ChatListItem> { it.isPinned }.thenByDescending { it.lastMessageAt })
                    )
                }
            }
        }
    }
}
