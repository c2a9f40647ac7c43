package flowconfig

import app.repository.GemRepository
import app.repository.SubscriptionRepository

/** Hands the store config to the gem repository ([first]) and the subscription repository ([second]). */
class LoadFlowConfigUseCase(val first: GemRepository, val second: SubscriptionRepository)
