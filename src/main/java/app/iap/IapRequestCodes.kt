package app.iap

/**
 * What the store (IapActivity) is opened for. The first five are its pages, in the order of the
 * "PREMIUM_TYPE" extra (0..4); the others are the places that open it, each with the page it
 * shows.
 */
enum class IapRequestCodes(val premiumType: Int) {
    DAILY_TASK(0),
    SALE_OFF(1),
    SUBSCRIPTION(2),
    TOP_UP(3),
    GOOGLE_PLAY_MANAGER(4),
    SHOP(2),
    GEMS(3),
    HISTORY_ICON(3),
    PURCHASE(3),
    MEMORY(2),
    REQUEST_IAP(2),
    VIDEO(2)
}
