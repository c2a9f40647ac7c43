package app.usecase

import app.repository.GemRepository

/** Holds the gem repository whose task rewards the screens list. */
class LocalSourceUseCase(val repository: GemRepository)
