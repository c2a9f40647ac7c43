package app.iap.removeads

import android.app.Activity
import com.core.adslib.sdk.iap.inapp.handlers.IAPFactory

/** What the remove-ads dialog tells RemoveAdsDialogVM. */
sealed class RemoveAdsUserAction {
    /** Buy the product through the host activity's purchase engine. */
    data class BuyNow(val mActivity: Activity) : RemoveAdsUserAction()
    data object Shown : RemoveAdsUserAction()
    data object Close : RemoveAdsUserAction()
    /** Buy the product with the hosting activity's purchase engine (the buttons send it as PurchaseClicked). */
    open class Show(open val iapFactory: IAPFactory) : RemoveAdsUserAction()
    data object Buy : RemoveAdsUserAction()
}

/** Close under the name the decompiled click listener sends it. */
val RemoveAdsCloseAction = RemoveAdsUserAction.Close
