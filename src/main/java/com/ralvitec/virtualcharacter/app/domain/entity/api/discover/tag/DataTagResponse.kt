/*
 * Holds one tag's id and name.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag

import bg.b_2
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal

data class DataTagResponse(
    @b_2("id")
    val id: Int,
    @b_2("name")
    val name: String
) {
    /**
     * Passes id then name by position, so their order must match PersonaTagLocal's constructor.
     */
    fun toPersonaTagLocal(): PersonaTagLocal = PersonaTagLocal(
        id,
        name
    )
}
