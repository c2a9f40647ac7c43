package helpers

/** The analytics and remote-config helper that SubscriptionAndTopUpDialog holds; it calls none of its members. */
class AppHelper
