package app.offer

import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription

/** A sale offer: its kind, the gem pack it sells (with the doubled gems) and its title. */
data class SpecialOffer(val type: OfferType, val subscription: GemSubscription, val title: String)
