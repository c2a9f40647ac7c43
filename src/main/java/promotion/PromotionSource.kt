package promotion

/** Where a promotion offer was asked for; MainActivity names each one's offer for the store. */
enum class PromotionSource {
    OPEN_APP,
    BACK_CHAT,
    HOLIDAY_SALE,
    NOTIFICATION_SALE;

    companion object {
        /** The back-from-chat offer under the name DispatchLambda's case 4 uses. */
        val FROM_CHAT get() = BACK_CHAT
    }
}
