package app.usecase

import app.repository.GemRepository

/** Holds the gem repository that claims the send-messages task reward. */
class GemClaimUseCase(val repository: GemRepository)
