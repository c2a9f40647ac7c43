package subscription

/** What the subscription pages' ViewModels ask their screen to do. */
sealed class SubscriptionCommand {
    data object NavigateToIapPurchase : SubscriptionCommand()
    data class PurchaseBottomSheet(val product: Any?) : SubscriptionCommand()
    data object Back : SubscriptionCommand()
    data class NavigateToIapResult(val isSuccess: Boolean) : SubscriptionCommand()

    /** A purchase has started: the screen shows the loading dialog. */
    data object ShowLoading : SubscriptionCommand()
}
