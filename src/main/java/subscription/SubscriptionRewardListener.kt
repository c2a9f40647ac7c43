package subscription

import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog.SubscriptionAndTopUpDialog

/**
 * What the combined store dialog does once its reward ad has rewarded: the watch-ad task's gems are
 * claimed, as the dialog's own watch-ad button does. [variant] 0 is a tap on an ad already loaded,
 * 1 an ad shown once it loaded.
 */
class SubscriptionRewardListener(private val dialog: SubscriptionAndTopUpDialog, private val variant: Int) : () -> Unit {
    override fun invoke() {
        dialog.viewModel.rewardAdTaskRewardUseCase("SubscriptionAndTopUpDialog")
    }
}

/** The dialog closes through its bottom sheet's dismiss (which animates the sheet away). */
fun SubscriptionAndTopUpDialog.dismissWithAnimation() = dismiss()
