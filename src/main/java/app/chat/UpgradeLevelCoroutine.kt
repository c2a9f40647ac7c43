/*
 * Wraps one of two remote calls as a suspend function invoked with a coroutine scope: a paged
 * popular-list fetch or a character level upgrade. Each public constructor packs its arguments
 * into the same private slots, and invoke casts them back by the type code, so the callback slots
 * change meaning between the two modes.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.upgradeLevel.UpgradeLevelType
import kotlinx.coroutines.CoroutineScope
import app.network.ApiException
import timber.log.Timber

// Runs either a popular-list fetch or a level upgrade; the shared slots are read according to [type].
class UpgradeLevelCoroutine private constructor(
    private val type: Int,
    private val first: Int,
    private val second: Int,
    private val repository: ChatRepositoryImpl,
    private val payload: Any,
    private val firstCallback: Any,
    private val secondCallback: Any
) : suspend (CoroutineScope) -> Unit {

    /**
     * Upgrade mode stores the level type in payload, onSuccess in firstCallback and onError in
     * secondCallback.
     */
    constructor(
        idChat: Int,
        idChar: Int,
        upgradeLevelType: UpgradeLevelType,
        repository: ChatRepositoryImpl,
        onSuccess: suspend () -> Unit,
        onError: suspend (ApiException?) -> Unit
    ) : this(UPGRADE_LEVEL, idChat, idChar, repository, upgradeLevelType, onSuccess, onError)

    /**
     * Popular mode stores onComplete in payload, onError in firstCallback and onResult in
     * secondCallback, which is the order the fetch branch reads them.
     */
    constructor(
        page: Int,
        limit: Int,
        repository: ChatRepositoryImpl,
        onComplete: suspend () -> Unit,
        onError: suspend (ApiException?) -> Unit,
        onResult: suspend (Any?) -> Unit
    ) : this(FETCH_POPULAR, page, limit, repository, onComplete, onError, onResult)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
            when (type) {
                FETCH_POPULAR -> {
                     val page = first
                     val limit = second
                     Timber.tag("Popular").d("page = $page, limit = $limit")
                     repository.remoteDataSource.fetchPopular(
                         page,
                         limit,
                         onCollect = PopularCollector(secondCallback as suspend (Any?) -> Unit, repository, page, limit),
                         onComplete = payload as suspend () -> Unit,
                         onError = firstCallback as suspend (ApiException?) -> Unit
                     )
                }
                else -> {
                     // Any type other than FETCH_POPULAR lands here, so the casts assume the
                     // upgrade constructor filled the slots.
                     val idChat = first
                     val idChar = second
                     val upgradeLevelType = payload as UpgradeLevelType
                     Timber.tag("UpLevel").d("idChat = $idChat, idCharacter = $idChar, upgradeLevelType = $upgradeLevelType")
                     // The server call gets the numeric code of the upgrade type, while idChat
                     // goes only to the collector.
                     repository.remoteDataSource.upgradeLevel(
                         idChar,
                         upgradeLevelType.code,
                         onCollect = UpgradeLevelCollector(idChat, repository),
                         onComplete = firstCallback as suspend () -> Unit,
                         onError = secondCallback as suspend (ApiException?) -> Unit
                     )
                }
            }
    }

    private companion object {
        const val FETCH_POPULAR = 0
        const val UPGRADE_LEVEL = 1
    }
}
