package com.ralvitec.virtualcharacter.app.domain.entity.cache.relations

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal

/**
 * A character with its category, persona tags and media.
 */
data class CharacterDetailLocal(
    val character: CharacterLocal,
    val category: CategoryLocal?,
    val personaTags: List<PersonaTagLocal>,
    val media: List<MediaLocal>,
) {
    /** The persona tags under the name the search reads them by. */
    val personaTagLocals get() = personaTags
}
