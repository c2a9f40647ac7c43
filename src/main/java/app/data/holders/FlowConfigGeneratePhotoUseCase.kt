/*
 * Keeps a GemRepository reference and defines no methods of its own.
 */
package app.data.holders

import app.domain.repository.GemRepository

class FlowConfigGeneratePhotoUseCase(val gemRepository: GemRepository) {
    // The create-character screen reads it as repository.
    val repository get() = gemRepository
}
