/*
 * Holds a GemRepository reference and adds no behavior of its own.
 */
package app.data.holders

import app.data.repository.GemRepository

class MainViewState(val gemRepository: GemRepository) {
    // The daily task screen reads it as repository.
    val repository get() = gemRepository
}
