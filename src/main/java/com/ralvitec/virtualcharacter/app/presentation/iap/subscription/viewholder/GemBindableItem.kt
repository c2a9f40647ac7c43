package com.ralvitec.virtualcharacter.app.presentation.iap.subscription.viewholder

import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.viewholder.GemSubscription2BindableItem

/** The gem-pack row of the subscription-and-top-up carousel under the name the page reads it. */
typealias GemBindableItem = GemSubscription2BindableItem
