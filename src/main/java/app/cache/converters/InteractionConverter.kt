/*
 * Calls the String.toInteraction extension inside with(Interaction) and exposes it as a JVM static
 * method.
 */
package app.cache.converters

import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction

object InteractionConverter {

    @JvmStatic
    fun toInteraction(value: String): Interaction {
        return with(Interaction) { value.toInteraction() }
    }
}
