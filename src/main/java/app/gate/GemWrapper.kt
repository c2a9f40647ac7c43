/*
 * Wraps a gem repository and adds no behaviour of its own.
 */
package app.gate

import app.repository.GemRepository

class GemWrapper(val gemRepository: GemRepository)
