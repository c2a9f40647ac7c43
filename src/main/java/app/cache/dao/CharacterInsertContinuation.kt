/*
 * Wraps one call to the dao's static saveCharacterWithRelations as a suspending no-argument
 * function, passing it the character, optional category, optional tag list and optional custom
 * user id unchanged.
 */
package app.cache.dao

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal

class CharacterInsertContinuation(
    private val dao: CharacterCacheDao_Impl,
    private val character: CharacterLocal,
    private val category: CategoryLocal?,
    private val relations: List<PersonaTagLocal>?,
    private val customUserId: Int?
) : suspend () -> Unit {
    override suspend fun invoke() {
        CharacterCacheDao_Impl.saveCharacterWithRelations(dao, character, category, relations, customUserId)
    }
}
