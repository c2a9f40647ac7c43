/*
 * Forwards a batch map to one of three loaders on CharacterCacheDao_Impl, chosen by caseIndex,
 * passing the held SQLiteConnection along. The untyped map is cast to the element type that loader
 * fills.
 */
package app.cache.dao

import androidx.collection.LongSparseArray
import androidx.sqlite.SQLiteConnection
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal

class CacheMapCallback(val owner:  CharacterCacheDao_Impl ,  val helper:  SQLiteConnection , val caseIndex : Int): (LongSparseArray<*>) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(tmpMap: LongSparseArray<*>) {
        // 0 loads persona tag lists, 1 loads single categories, and any other index loads media
        // lists.
        when(caseIndex) {
            0 ->
                owner.loadPersonaTagsForCharacters(helper, tmpMap as LongSparseArray<MutableList<PersonaTagLocal>>)

            1 ->
                owner.loadCategoriesByIds(helper, tmpMap as LongSparseArray<CategoryLocal?>)

            else ->
                owner.loadMediaForCharacters(helper, tmpMap as LongSparseArray<MutableList<MediaLocal>>)
            }
        }
}
