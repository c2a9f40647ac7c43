package app.usecase

import app.repository.GemRepository

/** Holds the gem repository that claims the talk-to-a-character task reward. */
class GemDailyUseCase(val repository: GemRepository)
