/*
 * Handles a failed gift send by adding the gift's gem cost back through plusGemUseCase, then
 * passing the error on to onError.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.ChatType

class GiftErrorHandlerCoroutine(
    private val repository: ChatRepositoryImpl,
    private val chatType: ChatType,
    private val onError: suspend (Exception) -> Unit
) {
    suspend operator fun invoke(error: Exception) {
        // The cast throws if chatType is not OnlyGift, before any gems are added or onError runs.
        val giftChatType = chatType as ChatType.OnlyGift
        repository.plusGemUseCase.execute(
            giftChatType.gift.gemUse,
            "ValvaLioFragment",
            "error"
        )
        onError.invoke(error)
    }
}
