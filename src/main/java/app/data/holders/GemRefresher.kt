/*
 * Launches loadDefaultGems(1) in the repository's own scope, so refreshGems returns without
 * waiting for it.
 */
package app.data.holders

import app.chat.RewardRepositoryImpl
import app.data.repository.GemRepository
import kotlinx.coroutines.launch

class GemRefresher(val gemRepository: GemRepository) {
    fun refreshGems() {
        val repo = gemRepository as RewardRepositoryImpl
        repo.scope.launch { repo.loadDefaultGems(1) }
    }
}
