/*
 * Wraps a page callback: each popular character in a response is first written to the repository's
 * detail cache with a global rank, and then the whole response is handed to the wrapped collector.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.ListPopularResponse

class PopularCharacterCollector(
    private val collector: suspend (ListPopularResponse) -> Unit,
    private val repository: ChatRepositoryImpl,
    private val startPage: Int,
    private val batchSize: Int
) {
    suspend operator fun invoke(response: ListPopularResponse) {
        // The rank assumes startPage counts from 1; for example, startPage 2, batchSize 20 and
        // index 3 give (1 × 20) + 3 = 23.
        response.data.forEachIndexed { index, popularCharacter ->
            repository.updateCharacterDetailCacheUC(
                character = popularCharacter.toCharacterLocal(),
                category = null,
                tags = popularCharacter.toPersonaTagLocalList(),
                rank = ((startPage - 1) * batchSize) + index
            )
        }

        // The collector runs only after every character on the page has been cached.
        collector.invoke(response)
    }
}
