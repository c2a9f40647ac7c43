package app.gate

import app.chat.RewardRepositoryImpl
import app.repository.GemRepository
import com.core.adslib.sdk.common.utils.RemoteConfigManager

/**
 * Holds only the gem repository; invoke tells whether the chat balance pays for a message.
 */
class GemHolder(val gemRepository: GemRepository) {
    // Whether the chat balance covers one message past the free daily count.
    operator fun invoke(): Boolean =
        (gemRepository as RewardRepositoryImpl).userLoginRepository.rxPreferences.getCurrentChatGems() >=
            RemoteConfigManager.gemChatAfterLimit
}
