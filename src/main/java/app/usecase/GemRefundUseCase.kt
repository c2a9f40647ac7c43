package app.usecase

import app.repository.GemRepository

/** Holds the gem repository that claims the Google sign-in task reward. */
class GemRefundUseCase(val repository: GemRepository)
