package app.gate

import app.chat.RewardRepositoryImpl
import app.repository.GemRepository
import com.core.adslib.sdk.common.utils.RemoteConfigManager

/**
 * Exposes only the gem repository; invoke pays for one chat message.
 */
class GemProvider(val gemRepository: GemRepository) {
    // Takes the price of one message past the free daily count from the chat balance.
    suspend operator fun invoke() =
        (gemRepository as RewardRepositoryImpl).userLoginRepository.minusGemChat(RemoteConfigManager.gemChatAfterLimit)
}
