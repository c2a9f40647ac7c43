/*
 * Decides whether the user may send another chat message today, comparing today's count from
 * RewardChecker with the remote daily limit.
 */
package app.gate

import app.chat.OfferViewModel
import app.chat.RewardChecker
import app.repository.SubscriptionRepository
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.common.utils.RemoteConfigManager

class ChatLimitChecker(val subscriptionRepository: SubscriptionRepository) {

    // Premium users are never limited; a limit of zero or less means no limit.
    operator fun invoke(): Boolean {
        val repository = subscriptionRepository as OfferViewModel
        val context = repository.applicationContext
        if (AdsUtils.isPremium(context)) return true

        val chatHistory = RewardChecker.chatCountToday()
        val maxChat = RemoteConfigManager.limitNumberChatPerDay
        // With maxChat 5, a count of 5 returns false and a count of 4 returns true.
        if (maxChat > 0 && chatHistory >= maxChat) return false

        return true
    }
}
