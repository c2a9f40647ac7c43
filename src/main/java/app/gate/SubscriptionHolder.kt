package app.gate

import app.chat.RewardChecker
import app.repository.SubscriptionRepository
import com.orhanobut.hawk.Hawk

/**
 * Holds only the subscription repository; invoke counts one chat message today.
 */
class SubscriptionHolder(val subscriptionRepository: SubscriptionRepository) {
    // Counts one more chat message today, under the key RewardChecker.chatCountToday reads.
    operator fun invoke() {
        Hawk.put(RewardChecker.dailyChatKey(), RewardChecker.chatCountToday() + 1)
    }
}
