/*
 * Holds a GemRepository reference and adds no behaviour of its own.
 */
package app.data.holders

import app.domain.repository.GemRepository

class FlowConfigCreateCharacterUseCase(val gemRepository: GemRepository) {
    // The create-character screen reads it as repository.
    val repository get() = gemRepository
}
