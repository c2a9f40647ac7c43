/*
 * Drives the chat repository taken from the app's dependency graph through sign-in, chat creation,
 * character loading and sendChat. It then checks the replies, the shown messages, the gem balance
 * and the lines logged under the Tracking tag. Every test calls openChat first, since only it sets
 * repository and seeds the guest's gems. send records sendChat's callbacks in a Turn that the test
 * polls with waitFor, because the repository answers on its own threads. stop turns tracking off
 * after each test, since the first test turns it on.
 */
package app.chat

import app.di.ApplicationComponentImpl
import app.repository.UserRepository
import com.android.amg.AMGUtil
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.sun.net.httpserver.HttpServer
import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.ChatType
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.presentation.MainApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLog
import org.junit.Rule
import testutil.AppServerRule
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL

/**
 * A chat turn through the chat repository as the app's graph builds it and the chat screen calls it
 * (UserRepository.sendChat, run by SendChatMessage), against the stand-in server, for a signed-in guest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LazyApplication(LazyLoad.ON)
class MessageRepositoryTest {
    @get:Rule val appServer = AppServerRule("message-test")
    private val server get() = appServer.server
    private lateinit var graph: ApplicationComponentImpl
    /**
     * Set only in openChat, so calling send before openChat throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var repository: ChatRepositoryImpl

    @Before
    fun start() {
        // JUnit runs @Before inside the rule, so the rule's graph is already built here.
        graph = appServer.graph
    }

    @After
    fun stop() {
        Tracking.init(false)
    }

    /** A guest with [gems], in a chat with character 1: the chat's id and the character. */
    private fun openChat(gems: Int): Pair<Int, CharacterLocal> {
        // commit writes synchronously, so the seeded count is stored before login reads it; the
        // wait below then requires the session to report the same number, e.g. 100 in the gift
        // test.
        graph.sessionStore.get().getPreferences().edit().putInt("KEY_GEM_CURRENT", gems).commit()
        // The graph's user repository is also the chat repository; the cast throws
        // ClassCastException if it is not a ChatRepositoryImpl.
        repository = graph.userRepositoryProvider.get() as ChatRepositoryImpl
        var signedIn = false
        (repository as UserRepository).login(null, false) { signedIn = true }
        // Waiting for the balance as well as sign-in makes later gem checks start from the seeded
        // value.
        waitFor { signedIn && graph.userSessionManager.get().currentGem.value == gems }
        var idChat = 0
        // idChat stays 0 until the first callback gives the created chat's id, which is why the
        // wait tests idChat > 0; the other two callbacks are ignored.
        repository.createChat(1, { idChat = it }, {}, {})
        var loaded = false
        repository.getInfoCharacter(1) { loaded = true }
        waitFor { idChat > 0 && loaded }
        // getCharacterByIdUC reads what getInfoCharacter loaded, so it runs only once loaded is
        // true; the !! fails the test if character 1 is absent.
        return idChat to runBlocking { repository.getCharacterByIdUC(1)!!.character }
    }

    /**
     * Collects one send's callbacks: shown keeps every message passed to the per-message callback
     * in order, done keeps the last completed message, and the counters let tests require exactly
     * one completion or error.
     */
    private class Turn {
        val shown = mutableListOf<MessageLocal>()
        var done: MessageLocal? = null
        var completions = 0
        var errors = 0
    }

    /**
     * Returns the Turn at once; sendChat's callbacks fill it later, so callers must waitFor it.
     */
    private fun send(idChat: Int, character: CharacterLocal, text: String, type: ChatType) = Turn().also { turn ->
        repository.sendChat(idChat, text, type, character, false, {}, { turn.shown += it },
            { turn.done = it; turn.completions++ }, { turn.errors++ })
    }

    @Test
    fun aMessageGetsItsReplyAndBothAreTracked() {
        val (idChat, character) = openChat(gems = 0)
        Tracking.init(true)
        val turn = send(idChat, character, "I adore sunflowers", ChatType.OnlyMessage)
        waitFor { turn.completions == 1 }

        // The reply is built from the sent text, which must appear quoted after You said.
        assertTrue((turn.done!!.contentV2 as ContentTypeLocal.Text).text.contains("You said \"I adore sunflowers\""))
        val events = ShadowLog.getLogsForTag("Tracking").map { it.msg }
        val user = events.indexOf("eventName: user_msg_sent")
        val ai = events.indexOf("eventName: ai_msg_sent")
        // indexOf gives -1 for a missing event, so this requires both events, with the user's
        // event first.
        assertTrue(user >= 0 && ai > user)
        assertTrue("[char_count] = 18" in events.subList(user, ai))
        assertTrue("[msg_type] = send_text" in events.subList(ai, events.size))
    }

    @Test
    fun aCachedAnalysisImageFollowsTheReplyAsTheCharactersPhoto() {
        val (idChat, character) = openChat(gems = 0)
        val image = server.baseUrl + "/media/cached.png"
        val turn = send(idChat, character, "Show me the beach", ChatType.MessageAnalystCache(image))
        waitFor { turn.completions == 1 }

        // The image must be the last shown message, after the reply, and must keep the link passed
        // in the chat type.
        assertEquals(image, (turn.shown.last().contentV2 as ContentTypeLocal.Image).link)
        assertTrue(turn.shown.any { (it.contentV2 as? ContentTypeLocal.Text)?.text?.contains("Show me the beach") == true })
    }

    @Test
    fun aGiftWhoseSendsBothFailGivesItsGemsBackAndReportsOneError() {
        val (idChat, character) = openChat(gems = 100)
        // Stopped after openChat, so sign-in and chat creation succeed but every request of the
        // send fails.
        server.stop()
        val gift = GiftChat(1, "Rose", 0, 0, 30)

        val turn = send(idChat, character, "", ChatType.OnlyGift(gift, character.imageLink.orEmpty()))

        // Waits for exactly one error and a balance of 130 from the seeded 100.
        waitFor { turn.errors == 1 && graph.userSessionManager.get().currentGem.value == 130 }
        assertEquals(0, turn.completions)
        assertNull(turn.done)
    }

    @Test
    fun aLevelListThatDoesNotParseIsNotCachedSoTheNextChatFetchesItAgain() {
        // The app talks to the server through a relay whose first level list is not a list (the text "null").
        var levelCalls = 0
        // Port 0 lets the system pick a free loopback port; the relay forwards every request to
        // the real server except the first level request.
        val relay = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        relay.createContext("/") { ex ->
            ex.use {
                // The body is read first because the exchange's stream can be read only once and
                // may be forwarded below.
                val request = ex.requestBody.readBytes()
                // levelCalls++ == 0 counts every level request but matches only the first; the &&
                // keeps requests to other paths from counting.
                val (code, body) = if (ex.requestURI.path.endsWith("config/levels") && levelCalls++ == 0) {
                    // A JSON object whose data field is the text null, encrypted with
                    // AMGUtil.encrypt.
                    200 to "{\"data\":\"${AMGUtil.encrypt(null, "null", "")}\"}".toByteArray()
                } else (URL(server.baseUrl + ex.requestURI).openConnection() as HttpURLConnection).run {
                    requestMethod = ex.requestMethod
                    ex.requestHeaders.forEach { (name, values) -> setRequestProperty(name, values.first()) }
                    if (request.isNotEmpty()) { doOutput = true; outputStream.use { it.write(request) } }
                    // HttpURLConnection throws from inputStream on error codes, so codes 400 and
                    // up read errorStream instead; a null errorStream becomes an empty body.
                    responseCode to ((if (responseCode < 400) inputStream else errorStream)?.readBytes() ?: ByteArray(0))
                }
                // For this server a length of -1 means no body, while 0 would mean a chunked one.
                ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
                if (body.isNotEmpty()) ex.responseBody.write(body)
            }
        }
        relay.start()
        // Points api.base.url at the relay before openChat runs.
        System.setProperty("api.base.url", "http://127.0.0.1:${relay.address.port}")
        try {
            openChat(gems = 0)
            runBlocking { repository.getLevelUser() } // the chat screen's first fetch
            runBlocking { repository.getLevelUser() } // the next chat's

            // Two calls mean the first, unparsable list was not cached, so the second call reached
            // the relay again.
            assertEquals(2, levelCalls)
            // Index 1 is level 2 of the server's list, which the relay forwarded on the second
            // call.
            assertEquals(20, repository.getLevelResponses()[1].required) // the server's level 2
        } finally {
            relay.stop(0)
        }
    }
}
