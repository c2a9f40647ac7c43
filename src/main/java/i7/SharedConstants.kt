package i7

import com.ralvitec.virtualcharacter.app.presentation.cardstackview.CardStackListener

object SharedConstants {
    /** A card stack listener that does nothing, for a stack whose screen is gone. */
    @JvmField
    val EMPTY_CARD_STACK_LISTENER = CardStackListener { }
}
