/*
 * Chat event asking for the given gift to be sent.
 */
package app.valvalio

import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat

data class SendGift(val gift: GiftChat) : ValvaLioEvent()
