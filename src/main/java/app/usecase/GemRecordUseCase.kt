package app.usecase

import app.repository.GemRepository

/** Holds the gem repository whose video-unlock config the media screens read. */
class GemRecordUseCase(val repository: GemRepository) {
    operator fun invoke() = repository.sendMessagesConfig
}
