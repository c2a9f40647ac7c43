package topupevent

/** What the subscription-and-top-up dialog tells SubscriptionAndTopUpDialogVM (app.subscription.Init). */
abstract class SubscriptionAndTopUp
