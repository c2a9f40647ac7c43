/*
 * Declares the Retrofit endpoints the app calls on its backend, as suspend functions run from
 * coroutines. Nearly every call is a POST that sends the caller's token in the Authorization
 * header and a DataRequest as the body, and hands the raw response back as a String for the caller
 * to parse. Because those return the body directly, Retrofit throws HttpException on a non-2xx
 * status. postRawToUrl and getResult instead return Response<ResponseBody>, so their callers read
 * the status themselves.
 */
package app.network.api

import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Paths without a leading slash are resolved relative to the base URL, so they are appended to
 * whatever path the base URL already has.
 */
interface AiGirlfriendApi {
    @POST("v5/tools/ai-girlfriend/categories")
    suspend fun listCategories(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/search")
    suspend fun search(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String


    @POST("v5/tools/ai-girlfriend/popular/list")
    suspend fun listPopular(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String
    @POST("v5/tools/ai-girlfriend/character/created-list")
    suspend fun listCreatedCharacters(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/tags")
    suspend fun listTags(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/character/detail")
    suspend fun getCharacterDetail(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/chat/list")
    suspend fun listChats(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/chat/list-messages/v2")
    suspend fun listChatMessages(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/chat/create/v2")
    suspend fun createChat(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/chat/send")
    suspend fun sendChatMessage(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/chat/delete")
    suspend fun deleteChat(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @Streaming
    @POST("v5/tools/ai-girlfriend/chat/stream")
    suspend fun streamChat(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): ResponseBody

    /**
     * The leading slash makes Retrofit resolve this path against the host root of the base URL,
     * dropping any path the base URL has. It matches the relative form only when the base URL has
     * no path.
     */
    @POST("/v5/tools/ai-girlfriend/character/create")
    suspend fun createCharacter(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String


    @POST("v5/tools/ai-girlfriend/character/delete")
    suspend fun deleteCharacter(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/character/update")
    suspend fun updateCharacter(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/character/media")
    suspend fun getCharacterMedia(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String



    @POST("v5/tools/ai-girlfriend/character/random-detail")
    suspend fun getRandomDetail(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/user/delete")
    suspend fun deleteUser(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/user/update-data")
    suspend fun updateUserData(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/upload-assets")
    suspend fun uploadAssets(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    /**
     * Sends only the DataRequest body, with no Authorization header, unlike the tool endpoints.
     */
    @POST("v5/account/get-token-social")
    suspend fun getSocialToken(
        @Body data: DataRequest
    ): String

    /**
     * Like getSocialToken, this carries no Authorization header, so the caller passes no token.
     */
    @POST("v5/account/refresh-token")
    suspend fun refreshToken(
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/config/levels")
    suspend fun getLevels(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/user/subtract-balance")
    suspend fun subtractBalance(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String


    @POST("v5/tools/ai-girlfriend/user/add-balance")
    suspend fun addBalance(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    /**
     * This path is also absolute: the leading slash resolves it against the host root rather than
     * the base URL's path.
     */
    @POST("/v5/tools/ai-girlfriend/character/image-create-pro")
    suspend fun createCharacterImagePro(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/v2/character/gen-image")
    suspend fun generateCharacterImage(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/v2/character/gen-video")
    suspend fun generateCharacterVideo(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/user/add-score/v2")
    suspend fun addScore(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @POST("v5/tools/ai-girlfriend/user/get-score")
    suspend fun getScore(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): String

    @PUT
    suspend fun postRawToUrl(
        @Url url: String,
        @Header("Content-Type") contentType: String,
        @Body body: RequestBody
    ): Response<ResponseBody>

    /**
     * Returns the full Response rather than a String, so a non-2xx status does not throw and the
     * caller checks isSuccessful and reads body or errorBody itself.
     */
    @POST("v5/tools/ai-girlfriend/v2/get-result")
    suspend fun getResult(
        @Header("Authorization") authToken: String,
        @Body data: DataRequest
    ): Response<ResponseBody>
}
