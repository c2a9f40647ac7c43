package app.usecase

import app.repository.GemRepository

/** Holds the gem repository that claims the daily reward. */
class GemRewardUseCase(val repository: GemRepository)
