package app.data.holders

import androidx.room.util.performSuspending
import app.cache.dao.LocalQueryFunction
import app.cache.local.CategoryCache
import app.cache.local.ChatLocalRepository
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal

// The cache sources' members under the names the use cases of this package call them by.

/** The user data's save (saveUser) under the name the chat repository calls it by. */
suspend fun CharacterSaver.updateUserData(
    id: Int, userType: String?, appVersion: String?, campaign: String?, campaignId: String?, mediaSource: String?,
    afSub1: String?, afSub2: String?, afAdset: String?, afChannel: String?, afAd: String?, targetLanguage: String?,
    isSubscription: Boolean
) = saveUser(id, userType, appVersion, campaign, campaignId, mediaSource, afSub1, afSub2, afAdset, afChannel, afAd, targetLanguage, isSubscription)

/** The chat's level and score (refreshPages hands them in reverse), when not below the cached ones. */
suspend fun ChatLocalRepository.updatePreviousPage(level: Int, totalScore: Int, sessionId: Int) =
    sessionUnlockCheck(sessionId, level, totalScore)

/** The cached category with this id, or null. */
suspend fun CategoryCache.clearOlderThan(cateId: Int) =
    performSuspending(categoryDao.db, true, false, LocalQueryFunction(cateId, 0)) as CategoryLocal?

/** The cached character with its category, tags and media, again on every change (CharacterFlowSource). */
@Suppress("UNCHECKED_CAST")
fun CharacterRepository.getCharacterByIdDetail(id: Int) =
    CharacterFlowSource(cacheRepository)(id) as kotlinx.coroutines.flow.Flow<com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterDetailLocal?>
