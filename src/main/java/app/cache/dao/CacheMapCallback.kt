package app.cache.dao

class CacheMapCallback(val owner:  CharacterCacheDao_Impl ,  val helper:  z2.a_2 , val caseIndex : Int): (x.h_2) -> Unit {

    override fun invoke(tmpMap: x.h_2) {
        // caseIndex 0 loads persona tags and 1 loads categories. Any other value falls through to
        // the media loader.
        when(caseIndex) {
            0 ->
                owner.loadPersonaTagsForCharacters(helper, tmpMap)

            1 ->
                owner.loadCategoriesByIds(helper, tmpMap)

            else ->
                owner.loadMediaForCharacters(helper, tmpMap)
            }
        }
}
