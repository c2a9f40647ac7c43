package app.usecase

import app.repository.GemRepository

/** Holds the gem repository whose photo-unlock config the media screens read. */
class PlusGemUseCase(val repository: GemRepository) {
    operator fun invoke() = repository.watchAdConfig
}
