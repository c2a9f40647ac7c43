package app.gate

import app.repository.GemRepository

/**
 * Exposes only the gem repository and adds no behaviour of its own.
 */
class GemProvider(val gemRepository: GemRepository)
