/*
 * Builds the For You character list: the IndexForYou entries are ordered by ascending index, and
 * each entry's character detail is looked up in that order. When no detail is found, the
 * unfiltered CharacterQueryAction result is returned instead.
 */
package app.cache.local

import com.ralvitec.virtualcharacter.app.domain.entity.cache.IndexForYou
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterDetailLocal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CharacterListCollector(
    val characterCache: CharacterCache
) {
    suspend operator fun invoke(): Any? {

        val user = characterCache.characterDao.getAll()
            .sortedWith(compareBy(IndexForYou::index))

        val sorted = mutableListOf<CharacterDetailLocal>()

        for (item in user) {
            // Entries whose character detail is missing are skipped, so gaps in the cache only
            // shorten the list.
            characterCache.characterDao
                .getCharacterDetailById(item.idCharacter)
                ?.let { sorted.add(it) }
        }
        // Fall back to the unfiltered character list
        return sorted.takeIf { it.isNotEmpty() }
            ?: withContext(Dispatchers.IO) {
                CharacterQueryAction(characterCache, null, null, null, null, null, null)()
            }
    }
}
