/*
 * Loads the intimacy levels for the chat screen and reports them to a flow collector in stages. It
 * emits a loading marker and then a CategoryResult built from the repository's level responses.
 * Next it fetches the levels from the remote API, stores the decrypted reply in preferences and
 * emits a second CategoryResult from it. Both lists go through the same mapping from level number
 * to a title string and a heart drawable. A failure in the first stage is only printed, so the
 * network stage still runs. A failure in the second stage is tracked and emitted as an
 * ErrorResult.
 */
package app.chat

import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.IntimacyLevel
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.level.LevelResponse
import com.core.adslib.sdk.ads.tracking.event.Tracking
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import error.CategoryResult
import error.ChatListLoading
import error.ErrorResult
import pm.n_2
import pm.a

class IntimacyLevelLoadSuspend(private val repository: ChatRepositoryImpl) {

    suspend fun invoke(flowCollector: FlowCollector<Any?>) {
        flowCollector.emit(ChatListLoading)

        try {
            val levelResponseList = this.repository.getLevelResponses()
            val intimacyLevelList = ArrayList<IntimacyLevel>()

            val levelIterator = levelResponseList.iterator()
            while (levelIterator.hasNext()) {
                val levelResponse = levelIterator.next()
                // Resources are looked up by name. For example, level 3 gives the string
                // title_character_lv3 and the drawable ic_heart_lv3, and getIdentifier returns 0
                // when no such resource exists.
                val name = "title_character_lv" + levelResponse.level
                val resources = this.repository.appContext.resources
                val id = resources.getIdentifier(name, "string", this.repository.appContext.packageName)
                val name2 = "ic_heart_lv" + levelResponse.level
                val identifier = this.repository.appContext.resources.getIdentifier(name2, "drawable", this.repository.appContext.packageName)
                
                // A level with no matching title string is dropped from the list. A missing heart
                // drawable falls back to ic_heart_lv8.
                val levelIntimacy = if (id != 0) {
                    val imageRes = if (identifier != 0) identifier else R.drawable.ic_heart_lv8
                    IntimacyLevel(
                        levelResponse.level,
                        this.repository.appContext.getString(id),
                        levelResponse.required,
                        imageRes,
                        levelResponse.required
                    )
                } else {
                    null
                }
                if (levelIntimacy != null) {
                    intimacyLevelList.add(levelIntimacy)
                }
            }
            
            flowCollector.emit(CategoryResult(intimacyLevelList))
        } catch (e: Exception) {
            // The error is printed, not emitted, so a failure here leaves the collector with only
            // the loading marker before the network request starts.
            e.printStackTrace()
        }

        // The start time is taken before the request so that the tracked duration covers the whole
        // call, including any token retry.
        val requestStartTime = System.currentTimeMillis()

        try {
            val encrypt = AMGUtil.encrypt(this.repository.appContext, "123", "")
            val dataRequest = DataRequest(encrypt!!)
            val request = this.repository.remoteDataSource
            // The lambda's argument is passed on to getLevels. The reply is cast to String, so a
            // reply of any other type throws and lands in the error branch.
            val response = request.retryWithRefreshedToken { request.apiService.getLevels(it, dataRequest) } as String
            
            val decrypt = AMGUtil.decrypt(this.repository.appContext, response)
            // A JSON parse failure becomes null here, and the check below turns that null into an
            // exception, so it is tracked and emitted like a network error.
            val parsedLevels: Any? = try {
                this.repository.gson.fromJson(decrypt, LevelListCallback().type)
            } catch (ignored: Exception) {
                null
            }
            val levelList = parsedLevels as List<LevelResponse>?

            if (levelList == null) {
                // Throws "intimacyLevels null" exception
                throw Exception("intimacyLevels null")
            }
            // Cached only once it parses, so an unparseable response keeps the last good list.
            this.repository.rxPreferences.putString("LIST_LEVEL_CACHE", decrypt)

            Tracking.logApiResult("get_list_level", requestStartTime, true)

            val mappedList = ArrayList<IntimacyLevel>()
            val it = levelList.iterator()
            while (it.hasNext()) {
                val levelResponse = it.next()
                val name = "title_character_lv" + levelResponse.level
                val resources = this.repository.appContext.resources
                val id = resources.getIdentifier(name, "string", this.repository.appContext.packageName)
                val name2 = "ic_heart_lv" + levelResponse.level
                val identifier = this.repository.appContext.resources.getIdentifier(name2, "drawable", this.repository.appContext.packageName)
                
                val levelIntimacy = if (id != 0) {
                    val imageRes = if (identifier != 0) identifier else R.drawable.ic_heart_lv8
                    IntimacyLevel(
                        levelResponse.level,
                        this.repository.appContext.getString(id),
                        levelResponse.required,
                        imageRes,
                        levelResponse.required
                    )
                } else {
                    null
                }
                if (levelIntimacy != null) {
                    mappedList.add(levelIntimacy)
                }
            }
            flowCollector.emit(CategoryResult(mappedList))
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of emitting an ErrorResult.
            if (e is CancellationException) throw e
            // The tracked code is taken from field a only when the exception is an n_2. Any other
            // exception logs a null code.
            val errorCode = if (e is n_2) e.a else null
            val errorMessage = e.message ?: "Unknown error"
            Tracking.logApiResult("get_list_level", requestStartTime, false, errorCode, errorMessage)
            flowCollector.emit(ErrorResult(e.message ?: "Unknown error", e))
        }
    }
}
