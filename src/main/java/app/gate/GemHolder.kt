package app.gate

import app.repository.GemRepository

/**
 * Holds only the gem repository and adds no behaviour of its own.
 */
class GemHolder(val gemRepository: GemRepository)
