package app.gift.ui

import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat

/** The gift sheet's state. */
abstract class GiftState

/** The gifts, the chosen one (null: none yet) and the user's gems, as ChooseGiftChatVM pairs them. */
data class EmptyGiftState(val gifts: List<GiftChat>, val giftSelect: GiftChat?, val currentGem: Int) : GiftState() {
    companion object {
        /** No gifts, none chosen, no gems, until the first values arrive. */
        val INITIAL = EmptyGiftState(emptyList(), null, 0)
    }
}
