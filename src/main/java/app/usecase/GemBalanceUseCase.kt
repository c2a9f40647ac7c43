package app.usecase

import app.repository.GemRepository

/** Holds the gem repository whose reward state tells whether the daily reward's ad offer shows. */
class GemBalanceUseCase(val repository: GemRepository)
