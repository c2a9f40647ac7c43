package app.usecase

import app.repository.CacheRepository

/** Holds the cache repository that Discover and Search read and write the searched characters in. */
class SearchCacheUseCase(val repository: CacheRepository) {
    /** The cached characters the search reads when the server gives no page. */
    fun dao() = (repository as app.chat.CacheRepository).characterCacheSource

    suspend operator fun invoke(name: String?, cateId: Int?, gender: Int?, minAge: Int?, maxAge: Int?, tagIds: List<Int>?) =
        dao().getAllCharacter(name, cateId, gender, minAge, maxAge, tagIds)
}
