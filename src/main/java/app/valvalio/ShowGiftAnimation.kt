/*
 * Navigation event carrying the gift whose animation should play.
 */
package app.valvalio

import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat

data class ShowGiftAnimation(
    val gift: GiftChat
) : ChatNavigationEvent()
