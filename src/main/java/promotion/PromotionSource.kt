package promotion

/** Where a promotion offer was asked for; MainActivity names each one's offer for the store. */
enum class PromotionSource {
    OPEN_APP,
    BACK_CHAT,
    HOLIDAY_SALE,
    NOTIFICATION_SALE,
}
