/*
 * Runs two encrypted remote calls. fetchCategories emits a loading state, sends an encrypted empty
 * JSON body, decrypts and parses the reply into categories, then emits them and caches them
 * locally; any failure becomes an ErrorResult. deleteAccount sends the same kind of body to the
 * delete endpoint, logs and tracks the outcome, and then calls the given action.
 */
package app.chat

import app.foryou.ForYouSuspendAction
import app.remote.AuthManager
import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.gson.reflect.TypeToken
import error.ApiResult
import error.CategoryResult
import error.ChatListLoading
import error.ErrorResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import logging.Logs
import network.ApiException

class ApiRequestContinuation {
    /**
     * Emits ChatListLoading first. After that it emits either CategoryResult or ErrorResult, or
     * CategoryResult followed by ErrorResult if the cache insert throws.
     */
    suspend fun fetchCategories(repository: ChatRepositoryImpl, collector: FlowCollector<ApiResult<*>>) {
        // The same start time feeds the tracked duration on both the success and failure paths.
        val startTime = System.currentTimeMillis()
        val apiName = "get_all_category"

        collector.emit(ChatListLoading)

        try {
            val encryptedBody = AMGUtil.encrypt(repository.appContext, "{}", "")
            val api = repository.remoteDataSource
            // A null from encrypt makes the !! throw here, which the outer catch turns into an
            // ErrorResult.
            val request = DataRequest(encryptedBody!!)
            val response = api.retryWithRefreshedToken { api.apiService.listCategories(it, request) }
            val decryptedResponse = AMGUtil.decrypt(repository.appContext, response)!!

            // Parse errors are turned into null here, so they reach the else branch rather than
            // the outer catch.
            val categories = try {
                repository.gson.fromJson<List<CategoryResponse>>(
                    decryptedResponse,
                    object : TypeToken<List<CategoryResponse>>() {}.type
                )
            } catch (e: Exception) { null }

            if (categories != null) {
                Tracking.logApiResult(apiName, startTime, true)
                // The list is emitted before caching, so collectors receive it even when the
                // insert later fails.
                collector.emit(CategoryResult(categories))
                // Cache only categories with a valid id
                val localCategories = categories.map { it.toCategoryLocal() }.filter { it.id > 0 }
                val localSource = (repository.cacheRepository as CacheRepositoryImpl).categoryCacheSource
                // Only the insert moves to the IO dispatcher. The emits stay in the caller's
                // context, as a flow collector requires.
                withContext(Dispatchers.IO) {
                    localSource.insertCategories(localCategories)
                }
            } else {
                collector.emit(ErrorResult("Failed to parse category response", Exception("Failed to parse response")))
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops, rather than reporting an
            // ErrorResult.
            if (e is CancellationException) throw e
            // Only ApiException carries an HTTP code; every other failure is tracked with a null
            // code.
            val code = if (e is ApiException) e.code() else null
            Tracking.logApiResult(apiName, startTime, false, code, e.message ?: "Unknown error")
            collector.emit(ErrorResult(e.message ?: "Unknown error", e))
        }
    }

    /**
     * The action runs once after the try/catch, whether the call succeeded or failed. A rethrown
     * cancellation skips it.
     */
    suspend fun deleteAccount(authManager: AuthManager, action: ForYouSuspendAction) {
        val startTimeMs = System.currentTimeMillis()
        val TAG = "DeleteAccountRemote"
        try {
            Logs.tree.tag(TAG)
            Logs.tree.debug("Request")
            // Encrypt payload "{}"
            val encryptedBody = AMGUtil.encrypt(authManager.context, "{}", "")
            val request = DataRequest(encryptedBody!!)
            val response = authManager.retryWithRefreshedToken { authManager.apiService.deleteUser(it, request) }
            Logs.tree.tag(TAG)
            Logs.tree.debug("Success")
            // Decrypt response
            val decrypted = AMGUtil.decrypt(authManager.context, response)
            Logs.tree.tag(TAG)
            Logs.tree.info("Success: $decrypted")
            Tracking.logApiResult("delete_account", startTimeMs, true)
        } catch (e: ApiException) {
            Logs.tree.tag(TAG)
            Logs.tree.error("Error HTTP: message = ${e.message}")
            Tracking.logApiResult("delete_account", startTimeMs, false, e.code(), e.message)
        } catch (e: Exception) {
            // Failures other than ApiException, including a NullPointerException from the !! on
            // the encrypted body, are tracked with a null code.
            if (e is CancellationException) throw e
            Logs.tree.tag(TAG)
            Logs.tree.error("Error: message = ${e.message}")
            Tracking.logApiResult("delete_account", startTimeMs, false, null, e.message)
        }
        action.invoke()
    }
}
