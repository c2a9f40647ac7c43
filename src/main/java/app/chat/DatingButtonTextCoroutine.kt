/*
 * Groups chat-screen helpers that each hand off to a single call: choosing the localized dating
 * button text, clearing or refreshing a store, and deriving a ChatState with a new gem count. They
 * keep no state of their own, so they can be called in any order.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Job as DataStoreImpl
import kotlinx.coroutines.Job as PreferenceEntry
import app.chat.events.ChatState
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language

class DatingButtonTextCoroutine{
    /**
     * Variant 1 shows the offer label; every other variant the dating label.
     */
    suspend operator fun invoke(
        offerViewModel: OfferViewModel,
        variant: Int,
        lang: Language
    ): String =
        when (variant) {
            // Both branches resolve the string through getLocalizedContext on each call rather
            // than through a stored context.
            1 -> offerViewModel.getLocalizedContext().getString(R.string.get_offer)
            else -> offerViewModel.getLocalizedContext().getString(R.string.start_dating_now)
        }

    suspend fun clearDataStore(
        dataStore: DataStoreImpl,
        collector: FlowCollector<*>,
        error: Throwable,
    ) {
        dataStore.clearAll()
    }

    suspend fun refreshEntry(
        featureRepository: PreferenceEntry,
        kind: Boolean,
    ): Any? = featureRepository.refresh()
    fun withCurrentGem(
        currentChatState: ChatState,
        partnerGem: Int,
    ): ChatState {
        // copy returns a new state that differs only in currentGem and leaves the passed state
        // untouched.
        return currentChatState.copy(currentGem = partnerGem)
    }
}
