package app.usecase

import app.repository.GemRepository

/** Holds the gem repository that claims the daily reward twice over after an ad. */
class GemSpendUseCase(val repository: GemRepository)
