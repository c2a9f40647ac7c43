/*
 * Holds a GemRepository reference and adds no behavior of its own.
 */
package app.data.holders

import app.data.repository.GemRepository

class GemRepositoryWrapper(val gemRepository: GemRepository)
