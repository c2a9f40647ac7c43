/*
 * Exposes the repository's watchAdConfig as balance, casting to RewardRepositoryImpl on every
 * read.
 */
package app.data.holders

import app.chat.RewardRepositoryImpl
import app.data.repository.GemRepository

class GemBalanceSource(val gemRepository: GemRepository) {
    val balance get() = (gemRepository as RewardRepositoryImpl).watchAdConfig
}
