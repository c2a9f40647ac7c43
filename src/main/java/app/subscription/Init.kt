package app.subscription

import com.core.adslib.sdk.iap.inapp.handlers.IAPFactory
import topupevent.SubscriptionAndTopUp

/** Hands the host activity's purchase engine to SubscriptionAndTopUpDialogVM. */
data class Init(val iapFactory: IAPFactory?) : SubscriptionAndTopUp()
