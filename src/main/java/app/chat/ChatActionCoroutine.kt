/*
 * Runs one chat action chosen by actionType. A value of 0 logs a create-chat request and starts a
 * collect on the repository's remote data source for characterId. Any other value logs a level
 * lookup and launches a RemoteCollectCoroutine in that data source's scope, which hands its result
 * to LevelCollectCoroutine.
 */
package app.chat

import app.remote.RemoteCollectCoroutine

import kotlinx.coroutines.launch

import tm.d_2

class ChatActionCoroutine(
    private val characterId: Int,
    private val actionType: Int,
    private val chatRepositoryImpl: ChatRepositoryImpl,
) {
    suspend fun run() {
        val logger = d_2.a
        when (actionType) {
            0 -> {
                logger.i("CreateChat")
                logger.a("characterId = $characterId")
                // All three callbacks are empty, so nothing in this class reacts to the create
                // result.
                chatRepositoryImpl.remoteDataSource.launchCollect(
                    characterId,
                    {},
                    {},
                    {},
                )
            }

            else -> {
                logger.i("GetLevel")
                // The same characterId value is logged here as the chat id.
                logger.a("idChat = $characterId")
                val remoteDataSource = chatRepositoryImpl.remoteDataSource
                // The coroutine is launched, not awaited, so run returns before the level collect
                // finishes.
                remoteDataSource.scope.launch {
                    RemoteCollectCoroutine(
                        characterId,
                        remoteDataSource,
                        { LevelCollectCoroutine(characterId, 1, chatRepositoryImpl).run(it) },
                        {},
                        {},
                        1,
                    ).run()
                }
            }
        }
    }
}
