package app.usecase

import app.repository.GemRepository

/** Holds the gem repository whose task rewards the screens list. */
class LocalSourceUseCase(val repository: GemRepository) {
    /** The reward tasks (watch an ad, send messages, talk to characters, link Google). */
    operator fun invoke() = repository.taskRewardData
}
