package app.usecase

import app.chat.RewardRepositoryImpl
import app.repository.GemRepository
import kotlinx.coroutines.launch

/** Gives the user gems (a refund, a reward) without suspending the caller, as MinusGemUseCase takes them. */
class GemStateUseCase(val repository: GemRepository) {
    operator fun invoke(gemPlus: Int, screenName: String, reason: String) {
        val sessionManager = (repository as RewardRepositoryImpl).userLoginRepository
        sessionManager.scope.launch { sessionManager.addGems(gemPlus, screenName, reason) }
    }
}
