/*
 * Holds a GemRepository reference and defines no methods of its own.
 */
package app.data.holders

import app.domain.repository.GemRepository

class IsUserIapUseCase(val gemRepository: GemRepository)
