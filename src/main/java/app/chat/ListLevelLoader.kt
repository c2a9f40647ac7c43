/*
 * Provides two invokable operations on one loader: one fetches a level list from the remote API
 * and caches it in preferences, and the other rewrites the status of one cached message. The fetch
 * runs only while the LIST_LEVEL_CACHE preference is empty. It sends an encrypted request to
 * getLevels through retryWithRefreshedToken, decrypts the reply, checks that it parses, stores the
 * text and reports the outcome with Tracking. The second operation uses the messageId and
 * interaction passed to the constructor.
 */
package app.chat

import app.cache.local.ChatLocalRepository
import app.network.ApiException
import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class ListLevelLoader(private val messageId: Long = 0L, private val interaction: Interaction? = null) {

    suspend operator fun CoroutineScope.invoke(chatRepo: ChatRepositoryImpl) {
        // A missing preference also becomes an empty string, so the fetch runs in that case too.
        val cacheLevel = chatRepo.rxPreferences.getPreferences()
            .getString("LIST_LEVEL_CACHE", "") ?: ""

        // The level list is only fetched once and then served from the cache
        if (cacheLevel.isNotEmpty()) return
        val startTime = System.currentTimeMillis()
        val functionName = "get_list_level"
        try {
            val key = AMGUtil.encrypt(chatRepo.appContext, "123", "")
            val request = DataRequest(data = key!!)
            val jsonResponse: String = chatRepo.remoteDataSource.retryWithRefreshedToken {
                chatRepo.remoteDataSource.apiService.getLevels(it, request)
            }

            // A null result throws here, and the outer catch logs it as a failed call, so nothing
            // is cached.
            val listString = AMGUtil.decrypt(chatRepo.appContext, jsonResponse)!!
            // Parse errors become null and are rethrown below, so they are logged as a failed
            // call, and the text is cached only once it parses.
            val responseList = try {
                val typeRequest = object : TypeToken<List<IntimacyLevelDto?>?>() {}.type
                chatRepo.gson.fromJson<List<IntimacyLevelDto?>?>(listString, typeRequest)
            } catch (t: Exception) {
                null
            }
            if (responseList == null) throw Exception("intimacyLevels null")
            // The decrypted text is stored, not the parsed list, so readers of this preference
            // must parse it again.
            chatRepo.rxPreferences.saveString("LIST_LEVEL_CACHE", listString)
            Tracking.logApiResult(functionName, startTime, true)
        } catch (e: Exception) {
            // Cancellation is rethrown so that cancelling the coroutine is not swallowed and
            // logged as an API failure.
            if (e is CancellationException) throw e
            Tracking.logApiResult(
                functionName, startTime, false, (e as? ApiException)?.code(), e.message
                    ?: "Unknown error"
            )
        }
    }

    suspend operator fun CoroutineScope.invoke(chatSt: ChatLocalRepository) {
        val dao = chatSt.messageCacheDao
        // If no cached message matches messageId, nothing is written.
        val model = dao.getMessagesByImage(messageId)
        if (model != null) {
            // The copy keeps every other field and replaces only the status, then goes back
            // through insertMessage.
            val updatedModel = model.copy(status = interaction as Interaction)
            dao.insertMessage(updatedModel)
        }
    }
}
