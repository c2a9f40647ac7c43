package subscriptionui

import androidx.viewbinding.ViewBinding
import app.videoview.BaseHiltFragment
import com.core.adslib.sdk.iap.app.base.BaseAppUI
import com.core.adslib.sdk.iap.inapp.handlers.IAPFactory

/**
 * The subscription page's Hilt base (the fragment component's ViewModels, as the media screens'
 * base gives them); [iapFactory] is the purchase engine of the activity that hosts it (null until
 * it has one).
 */
abstract class BaseSubscriptionFragment<B : ViewBinding> : BaseHiltFragment<B>() {
    val iapFactory: IAPFactory?
        get() = (activity as? BaseAppUI)?.iapFactory
}
