package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.ListCharacterRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * The flow block that loads the user's own characters (GetListCharacterCoroutine), as My characters'
 * loader builds it; the third argument is unused.
 */
internal class MyCharacterListLoader(
    private val repository: ChatRepositoryImpl,
    private val request: ListCharacterRequest,
    unused: Any?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) =
        GetListCharacterCoroutine(repository, request).invoke(collector)
}
