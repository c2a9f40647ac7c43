package com.ralvitec.virtualcharacter.app.topup

import com.core.adslib.sdk.iap.inapp.handlers.IAPFactory
import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription

/** The top-up sheet's buy tap: the gem pack bought through the activity's store engine, from a place. */
class GemPurchaseEvent(val iapFactory: IAPFactory, val gemSubscription: GemSubscription, val source: String) : GemUnlockCommand()
