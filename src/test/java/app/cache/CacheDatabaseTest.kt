/*
 * Opens the cache database under Robolectric through the same builder, callback and migrations the
 * app uses, then checks the repositories and DAOs over it. Before each test, open() builds a fresh
 * database and wraps its DAOs in a LocalUserCacheDataSource and a ChatLocalRepository; close()
 * shuts whichever database is current afterwards. startChat seeds user 7, a character and a
 * session whose ids equal the session id, and the message and pin tests build on that. The rows
 * CacheDatabaseCallback seeds are polled for by seeded rather than assumed present.
 */
package app.cache

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.cache.dao.CharacterCacheDao
import app.cache.local.ChatLocalRepository
import app.cache.local.LocalUserCacheDataSource
import app.cache.local.ToggleChatSessionPinAction
import app.cache.local.UpsertStreamChunk
import app.cache.local.UserLocalSaveCoroutine
import com.ralvitec.virtualcharacter.app.data.local.db.CacheDatabase
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ChatSessionLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.SenderTypeLocal
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheDatabaseTest {
    /**
     * The migration test reassigns this when it reopens the file, so close() afterwards shuts the
     * reopened database.
     */
    private lateinit var database: CacheDatabase
    private lateinit var repository: ChatLocalRepository
    private lateinit var users: LocalUserCacheDataSource

    @Before
    fun open() {
        database = openAsTheAppDoes()
        users = LocalUserCacheDataSource(database.userDao())
        repository = ChatLocalRepository(
            database.chatSessionDao(),
            database.messageCacheDao(),
            database.characterDao(),
            database.mediaFileDao(),
        )
    }

    @After
    fun close() = database.close()

    /** Opens the database as the app's DI module does (file, callback, migrations). */
    private fun openAsTheAppDoes(): CacheDatabase {
        val application: Application = RuntimeEnvironment.getApplication()
        var opened: CacheDatabase? = null
        // The callback's lambda reads opened only when it is called, because the database does not
        // exist until build() returns; a call before then would see null.
        opened = Room.databaseBuilder(application, CacheDatabase::class.java, "cache_07_11.db")
            .addCallback(CacheDatabaseCallback(application) { opened })
            .addMigrations(
                CacheDatabase.MIGRATION_1, CacheDatabase.MIGRATION_2, CacheDatabase.MIGRATION_3,
                CacheDatabase.MIGRATION_4, CacheDatabase.MIGRATION_5, CacheDatabase.MIGRATION_6,
                CacheDatabase.MIGRATION_7, CacheDatabase.MIGRATION_8, CacheDatabase.MIGRATION_9,
                CacheDatabase.MIGRATION_10, CacheDatabase.MIGRATION_11, CacheDatabase.MIGRATION_12,
                CacheDatabase.MIGRATION_13, CacheDatabase.MIGRATION_14, CacheDatabase.MIGRATION_15,
                CacheDatabase.MIGRATION_16,
            )
            .build()
        return opened
    }

    private fun startChat(sessionId: Int, lastMessageAt: String = "") = runBlocking {
        // User 7 is saved before the session row that names it, and loadSessionDetail reads the
        // user's name back through that id.
        UserLocalSaveCoroutine(7, "Ann", null, null, null, "guest", null, null, users)(this)
        database.characterDao().insertCharacter(
            CharacterLocal(sessionId, null, "Mia", null, null, null, null, null, null, null, null, null),
        )
        // The character id equals the session id, so each startChat call gets its own character;
        // lastMessageAt sets the order the pin test checks.
        repository.chatSessionDao.insertSession(
            ChatSessionLocal(sessionId, userId = 7, characterId = sessionId, lastMessageAt = lastMessageAt),
        )
    }

    @Test
    fun savedSessionReadsBackWithItsMessages() = runBlocking {
        startChat(1)
        repository.messageDao.insertMessages(
            listOf(
                MessageLocal(sessionId = 1, sender = SenderTypeLocal.USER, content = "Hi",
                    contentV2 = ContentTypeLocal.Text("Hi")),
                MessageLocal(sessionId = 1, sender = SenderTypeLocal.ASSISTANT, content = "https://cdn/a.png",
                    contentV2 = ContentTypeLocal.Image("https://cdn/a.png")),
                // A message for a session that is not cached is dropped.
                MessageLocal(sessionId = 99, sender = SenderTypeLocal.USER, content = "lost",
                    contentV2 = ContentTypeLocal.Text("lost")),
            ),
        )

        val detail = repository.loadSessionDetail(1)!!
        assertEquals("Ann", detail.user.name)
        assertEquals("Mia", detail.character.name)
        // Only the two session-1 messages come back, in insertion order; the session-99 one never
        // reaches the detail.
        assertEquals(listOf(SenderTypeLocal.USER, SenderTypeLocal.ASSISTANT), detail.messages.map { it.sender })
        // The Image content type survives the round trip through the database with its URL.
        assertEquals(ContentTypeLocal.Image("https://cdn/a.png"), detail.messages[1].contentV2)
    }

    @Test
    fun savedTokensReadBackWithTheUser() = runBlocking {
        startChat(5)
        users.saveTokens(7, "access", "refresh")

        val user = users.getUserById(7)!!
        assertEquals("Ann", user.name)
        assertEquals("access" to "refresh", user.accessToken to user.refreshToken)
        // tokenCreateAt is only checked for being set, since the test does not fix its value.
        assertTrue(user.tokenCreateAt != null)
    }

    @Test
    fun streamChunksOfOneReplyMergeIntoOneMessage() = runBlocking {
        startChat(2)
        // Both chunks carry server id srv-1, so the second updates the first row instead of adding
        // one: content becomes "Hello " plus "world", and chunkIndex 1, chunkEnd and the
        // image-scene fields come from the second chunk, as single() below requires.
        UpsertStreamChunk(2, "srv-1", "Hello ", 0, false, repository, false, "")()
        UpsertStreamChunk(2, "srv-1", "world", 1, true, repository, true, "beach")()

        val message = repository.loadSessionDetail(2)!!.messages.single()
        assertEquals("Hello world", message.content)
        assertEquals(ContentTypeLocal.Text("Hello world"), message.contentV2)
        assertEquals(1, message.chunkIndex)
        assertEquals(true, message.chunkEnd)
        assertTrue(message.isAnalystGenImage)
        assertEquals("beach", message.sceneAnalyticGenImage)
    }

    @Test
    fun pinningTogglesAndTheListKeepsLatestFirst() = runBlocking {
        startChat(3, lastMessageAt = "2026-01-01T10:00:00Z")
        startChat(4, lastMessageAt = "2026-01-02T10:00:00Z")

        // Pins session 3; the list below still puts session 4, with the later lastMessageAt, ahead
        // of pinned session 3.
        ToggleChatSessionPinAction(3, 0, repository)()
        var sessions = repository.chatSessionDao.getAllChatSessionDetail(7).map { it.session }
        assertEquals(listOf(4, 3), sessions.map { it.id })
        assertEquals(listOf(false, true), sessions.map { it.isPinned })

        // The same call a second time unpins, so the action flips the flag rather than setting it.
        ToggleChatSessionPinAction(3, 0, repository)()
        assertFalse(repository.loadSessionDetail(3)!!.session.isPinned)
    }

    @Test
    fun cachedVideoReplacesTheMessagesThatShowItsThumbnail() = runBlocking {
        startChat(6)
        repository.messageDao.insertMessages(
            listOf(
                MessageLocal(sessionId = 6, sender = SenderTypeLocal.ASSISTANT, content = "https://cdn/t.png",
                    contentV2 = ContentTypeLocal.Image("https://cdn/t.png"), isUnlocked = false),
                MessageLocal(sessionId = 6, sender = SenderTypeLocal.ASSISTANT, content = "old",
                    contentV2 = ContentTypeLocal.Video("https://cdn/old.mp4", "https://cdn/t.png"), isUnlocked = false),
                MessageLocal(sessionId = 6, sender = SenderTypeLocal.USER, content = "Hi", contentV2 = ContentTypeLocal.Text("Hi")),
            ),
        )
        // Each message tied to thumbnail t.png, both the Image whose URL it is and the older Video
        // using it, becomes Video(v.mp4, t.png) and unlocked; the text message keeps its content.
        repository.mergeVideoMessages("https://cdn/v.mp4", "https://cdn/t.png")

        val messages = repository.loadSessionDetail(6)!!.messages
        val video = ContentTypeLocal.Video("https://cdn/v.mp4", "https://cdn/t.png")
        assertEquals(listOf(video, video, ContentTypeLocal.Text("Hi")), messages.map { it.contentV2 })
        assertEquals(listOf(true, true, true), messages.map { it.isUnlocked })
    }

    @Test
    fun uncachedVideoGoesBackToItsImage() = runBlocking {
        startChat(8)
        repository.messageDao.insertMessages(
            listOf(
                MessageLocal(sessionId = 8, sender = SenderTypeLocal.ASSISTANT, content = "v",
                    contentV2 = ContentTypeLocal.Video("https://cdn/v.mp4", "https://cdn/t.png"), isUnlocked = false),
                MessageLocal(sessionId = 8, sender = SenderTypeLocal.ASSISTANT, content = "w",
                    contentV2 = ContentTypeLocal.Video("https://cdn/w.mp4", "https://cdn/other.png"), isUnlocked = false),
            ),
        )
        // Only the Video whose thumbnail is t.png turns back into Image(t.png) and is unlocked;
        // the one with other.png stays as it was.
        repository.replaceMessagesWithImage("https://cdn/t.png")

        val messages = repository.loadSessionDetail(8)!!.messages
        assertEquals(ContentTypeLocal.Image("https://cdn/t.png"), messages[0].contentV2)
        assertTrue(messages[0].isUnlocked)
        assertEquals(ContentTypeLocal.Video("https://cdn/w.mp4", "https://cdn/other.png"), messages[1].contentV2)
    }

    /**
     * Polls every 50 ms until at least three character rows exist and returns them; after 10
     * seconds withTimeout throws and fails the test.
     */
    private suspend fun seeded(dao: CharacterCacheDao) = withTimeout(10_000) {
        var rows = dao.getAll()
        while (rows.size < 3) {
            delay(50)
            rows = dao.getAll()
        }
        rows
    }

    @Test
    fun firstOpenSeedsTheForYouCache() = runBlocking {
        val dao = database.characterDao()
        val forYou = seeded(dao)
        // The three seeded rows carry index 0, 1 and 2, in the order getAll returns them.
        assertEquals(listOf(0, 1, 2), forYou.map { it.index })
        // Looks up the index-0 row's character by its idCharacter, so the check does not depend on
        // which id the seed gave it.
        val first = dao.getCharacterDetailById(forYou.first { it.index == 0 }.idCharacter)!!
        assertEquals("Mia", first.character.name)
        assertEquals(listOf("Sweet", "Playful"), first.personaTags.map { it.name })
    }

    @Test
    fun aVersion16FileMigratesAndKeepsItsRows() = runBlocking {
        // The seed must be in the file before it is downgraded, so that the reopened database has
        // rows for the migration to keep.
        seeded(database.characterDao())
        val path = database.openHelper.writableDatabase.path!!
        database.close()
        // Outside Room, drops isShowInChat from MediaLocal and sets the file's user version to 16,
        // so the next open treats it as a version-16 file and runs the migrations from there.
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("ALTER TABLE MediaLocal DROP COLUMN isShowInChat")
            it.version = 16
        }

        database = openAsTheAppDoes()
        // The first query opens the file and migrates it; Aiko as character 2 shows the seeded
        // rows survived the migration.
        assertEquals("Aiko", database.characterDao().getCharacterDetailById(2)!!.character.name)
    }
}
