package app.usecase

import app.data.holders.CharacterFlowSource
import app.repository.CacheRepository
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterDetailLocal
import kotlinx.coroutines.flow.Flow

/** The cached character with its category, tags and media, again on every change (CharacterFlowSource). */
class GetCharacterCacheUseCase(val repository: CacheRepository) {
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(id: Int): Flow<CharacterDetailLocal?> = CharacterFlowSource(repository)(id) as Flow<CharacterDetailLocal?>
}
