package app.iap.removeads

import android.app.Activity
import com.core.adslib.sdk.iap.inapp.handlers.IAPFactory

/** What the remove-ads dialog tells RemoveAdsDialogVM. */
sealed class RemoveAdsUserAction {
    /** Buy the product through the host activity's purchase engine. */
    data class BuyNow(val mActivity: Activity) : RemoveAdsUserAction()
    data object Shown : RemoveAdsUserAction()
    data object Close : RemoveAdsUserAction()
    data class Show(val iapFactory: IAPFactory) : RemoveAdsUserAction()
    data object Buy : RemoveAdsUserAction()
}

/** Close under the name the decompiled click listener sends it. */
val RemoveAdsCloseAction = RemoveAdsUserAction.Close
