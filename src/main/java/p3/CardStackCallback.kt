package p3

import app.foryou.ForYouState
import com.ralvitec.virtualcharacter.app.presentation.cardstackview.CardStackLayoutManager
import com.ralvitec.virtualcharacter.app.presentation.cardstackview.CardStackListener
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouFragment
import app.swipe.CardSwipeDirection

/**
 * For You's card stack listener (kind 13): while few cards are left after a swipe, the next page
 * of characters is loaded.
 */
class CardStackCallback(val fragment: ForYouFragment, val kind: Int) : CardStackListener {
    override fun onCardSwiped(direction: CardSwipeDirection) {
        val manager = fragment.cardStackLayoutManager.value as CardStackLayoutManager
        val state: ForYouState = fragment.viewModel.state.value
        if (state.haveMore && !state.isLoading && manager.itemCount - manager.state.topPosition <= CARDS_LEFT_TO_LOAD) {
            fragment.viewModel.loadCharacters()
        }
    }

    companion object {
        const val CARDS_LEFT_TO_LOAD = 3
    }
}
