/*
 * Builds the app's Retrofit API against an ApiServer that is started once for the class on a free
 * port. The server's address reaches the client through the api.base.url property. Requests pass
 * through seal, which turns an object into JSON and encrypts it into a DataRequest. Responses pass
 * through open, which decrypts the returned string and parses it as the requested type. Every test
 * signs in as a guest first, and the later calls send its access token as a Bearer header.
 */
package app.network

import android.content.Context
import apiserver.ApiServer
import app.io.Base64Codec
import app.network.api.AiGirlfriendApi
import com.android.amg.AMGUtil
import com.google.gson.Gson
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.create.CreateChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.create.CreateChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.history.HistoryChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.history.HistoryChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.stream.SendChatStreamRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.stream.SendChatStreamResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.ListPopularRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.ListPopularResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.user.login.LoginRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.user.login.LoginResponse
import converter.JsonConverterFactory
import http.HttpClient
import http.HttpClientBuilder
import kotlinx.coroutines.runBlocking
import logging.LogLevel
import logging.LoggingInterceptor
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/** The API client as the app wires it (DI switches 4 to 8), against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    companion object {
        /**
         * Shared by every test of the class, and up until stopServer runs.
         */
        lateinit var server: ApiServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = ApiServer(0).start()
            // Set before any test builds api, which reads this property.
            System.setProperty("api.base.url", server.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val gson = Gson()

    /**
     * Lazy, so it is built on first use inside a test, after startServer has set the property;
     * JUnit makes a new instance per test, so each test builds its own client.
     */
    private val api: AiGirlfriendApi by lazy {
        val builder = HttpClientBuilder()
        builder.interceptors.add(RequestInterceptor())
        builder.interceptors.add(LoggingInterceptor().apply { level = LogLevel.BASIC })
        builder.connectTimeout(30L, TimeUnit.SECONDS)
        builder.readTimeout(320L, TimeUnit.SECONDS)
        // The fallback is used only when the property is unset.
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", "https://gen-ai.example"))
            .callFactory(HttpClient(builder))
            .addConverterFactory(JsonConverterFactory(Gson(), 0))
            .build()
            .create(AiGirlfriendApi::class.java)
    }

    /**
     * The !! fails the test at once if encryption returns null.
     */
    private fun seal(request: Any) = DataRequest(AMGUtil.encrypt(context, gson.toJson(request), "")!!)
    /**
     * reified supplies the class for Gson; the string is decrypted before it is parsed.
     */
    private inline fun <reified T> open(sealed: String): T = gson.fromJson(AMGUtil.decrypt(context, sealed), T::class.java)

    private fun guest(): LoginResponse = runBlocking {
        open(api.getSocialToken(seal(LoginRequest(country = "US"))))
    }

    @Test
    fun guestLoginGivesJwtWithLifetime() {
        val login = guest()
        // The middle of the token's three dot-separated parts is the payload, decoded as URL-safe
        // Base64 and parsed as JSON.
        val payload = JSONObject(String(android.util.Base64.decode(login.accessToken!!.split(".")[1], android.util.Base64.URL_SAFE)))
        assertTrue(payload.getLong("exp") > payload.getLong("iat"))
        assertEquals("guest", login.userInfo!!.provider)
    }

    @Test
    fun popularListPages() = runBlocking {
        val bearer = "Bearer " + guest().accessToken
        val first = open<ListPopularResponse>(api.listPopular(bearer, seal(ListPopularRequest(page = 1, limit = 2))))
        val second = open<ListPopularResponse>(api.listPopular(bearer, seal(ListPopularRequest(page = 2, limit = 2))))
        assertEquals(2, first.data.size)
        // With two items per page, the page count is the total divided by two, rounded up: a total
        // of 5 gives (5 + 1) / 2 = 3.
        assertEquals((first.pagination.total + 1) / 2, first.pagination.totalPages)
        // Different first ids show that page 2 is not page 1 again.
        assertNotEquals(first.data[0].id, second.data[0].id)
    }

    @Test
    fun chatMessageGetsReplyMadeFromIt() = runBlocking {
        val bearer = "Bearer " + guest().accessToken
        val chat = open<CreateChatResponse>(api.createChat(bearer, seal(CreateChatRequest(1, "default", null, 50, 1))))
        val sent = open<SendChatResponse>(
            api.sendChatMessage(bearer, seal(SendChatRequest(chatId = chat.chat.id, message = "I adore sunflowers", tier = "3", type = 1, image_link = "")))
        )
        // single requires exactly one reply.
        assertTrue(sent.resultChat.replies!!.single().contains("sunflowers"))
    }

    @Test
    fun streamedReplyArrivesWhole() = runBlocking {
        val bearer = "Bearer " + guest().accessToken
        val chatId = open<CreateChatResponse>(api.createChat(bearer, seal(CreateChatRequest(2, "default", null, 50, 1)))).chat.id
        // source() gives the raw response stream, which is read line by line below.
        val source = api.streamChat(bearer, seal(SendChatStreamRequest(chatId, "Tell me about mountains", "3", "en", null, false, 1, false))).source()
        val chunks = mutableListOf<SendChatStreamResponse>()
        while (!source.exhausted()) {
            // Each line is Base64 of a sealed chunk; a null line skips straight to the exhausted
            // check.
            chunks += open<SendChatStreamResponse>(Base64Codec.decode(source.readUtf8Line() ?: continue))
        }
        // Sorting by chunk_order makes the joined text independent of arrival order.
        val text = chunks.sortedBy { it.chunk_order }.joinToString("") { it.chunk }
        val history = open<HistoryChatResponse>(api.listChatMessages(bearer, seal(HistoryChatRequest(chatId, null, 50))))
        // end is checked on the last chunk in arrival order, not in sorted order.
        assertTrue(chunks.size > 1 && chunks.last().end && text.contains("mountains"))
        // The chat's history must hold the streamed text as its last message.
        assertEquals(history.messages.last().message, text)
    }

    @Test
    fun unknownChatIsAnHttpError() = runBlocking {
        val bearer = "Bearer " + guest().accessToken
        val code = try {
            api.sendChatMessage(bearer, seal(SendChatRequest(chatId = -5, message = "hi", tier = "3", type = 1, image_link = "")))
            // 0 is reached only when no exception is thrown, and the assertion then fails.
            0
        } catch (e: HttpException) {
            e.code()
        }
        assertEquals(404, code)
    }
}
