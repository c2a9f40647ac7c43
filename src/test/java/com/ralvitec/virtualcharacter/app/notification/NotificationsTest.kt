/*
 * Drives the app's notification paths against the rule's server: the daily reminders scheduled by
 * NotificationHelper, the exit reminder queued when the process leaves the foreground, and the
 * reply, video and continue-chat notifications raised through the chat repository. Before each
 * test a fresh WorkManager is installed whose clock is wall time derived from Robolectric's
 * uptime, so idling the main looper past a work's initial delay makes it due. Tests find work by
 * unique name and wait for notifications by id, polling the looper because the workers run on
 * their own thread.
 */
package com.ralvitec.virtualcharacter.app.notification

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.os.SystemClock
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.chat.ChatRepositoryImpl
import app.notification.NotificationEntryPoint
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.SenderTypeLocal
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.MainApplication
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import dagger.hilt.android.EntryPointAccessors
import notification.NotificationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.time.Duration
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import org.junit.Rule
import testutil.AppServerRule

/**
 * The local notifications as the app schedules and posts them. WorkManager runs the app's workers
 * on a clock that follows Robolectric's, so a delayed reminder runs when the looper is idled past it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LazyApplication(LazyLoad.ON)
class NotificationsTest {
    @get:Rule val appServer = AppServerRule("notifications-test")
    private val server get() = appServer.server
    private lateinit var app: MainApplication

    @Before
    fun start() {
        // The cast fails unless Robolectric built the Application named in the Config annotation.
        app = RuntimeEnvironment.getApplication() as MainApplication
        // Offset that turns uptime into wall time: the clock returns the wall time at setup plus
        // however far uptime has moved since, so idleFor(60 s) makes it read wall start + 60000
        // ms.
        val wallStart = System.currentTimeMillis() - SystemClock.uptimeMillis()
        // One WorkManager a test, for this test's application.
        WorkManagerImpl.setDelegate(
            WorkManagerImpl(
                app, Configuration.Builder().setWorkerFactory(app.workManagerConfiguration.workerFactory)
                    .setClock { wallStart + SystemClock.uptimeMillis() }
                    // This process is the app's, whatever name earlier tests left it.
                    .setDefaultProcessName(Application.getProcessName())
                    // Its own thread: work that earlier tests left on the shared dispatchers doesn't hold the workers up.
                    .setWorkerCoroutineContext(Executors.newSingleThreadExecutor().asCoroutineDispatcher()).build()
            )
        )
    }

    /**
     * Polls up to 300 times, 50 ms apart (about 15 s of real time), idling the main looper each
     * round so posts queued from worker threads are delivered; the return inside repeat leaves the
     * function, and null means the id never appeared.
     */
    private fun posted(id: Int): Notification? {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /**
     * Blocks on the future for every WorkInfo under the unique name; the tests call single(), so
     * zero or several entries fail them.
     */
    private fun work(name: String): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()

    /**
     * A missing EXTRA_TEXT becomes the string "null" rather than throwing.
     */
    private fun text(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test
    fun theMorningReminderPostsAMorningQuoteAndQueuesTheNext() {
        NotificationHelper.schedule(app, 8, true)
        // The initial delay is the time NotificationHelper set until the first run; idling one
        // second past it makes the work due on the test clock.
        val first = work("WORK_DAILY_MORNING").single()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(first.initialDelayMillis + 1000))
        // Id 1111 is the one the morning reminder is posted under; the !! fails the test when
        // polling timed out.
        val notification = posted(1111)!!
        assertTrue(text(notification) in app.resources.getStringArray(R.array.morning_quotes_list))
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // A tap opens the app's chat screen
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("ACTION_SHOW_CHAT", tap.action)
        // The next morning's reminder waits in its place.
        val next = work("WORK_DAILY_MORNING").single()
        assertEquals(WorkInfo.State.ENQUEUED, next.state)
        // A different id shows a new request was queued under the same unique name, not the first
        // one left in place.
        assertTrue(next.id != first.id)
    }

    @Test
    fun leavingTheAppQueuesTheComeBackNotificationWhichDropsTheDailyOnes() {
        NotificationHelper.schedule(app, 20, false)
        // The app's process comes to the foreground, then leaves it.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // Stepping up to RESUMED and back down to CREATED dispatches the pause and stop events
        // that mark the process leaving the foreground.
        process.currentState = Lifecycle.State.RESUMED
        process.currentState = Lifecycle.State.CREATED
        // Gives the app a second of looper time to enqueue the exit work before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val exit = work("WORK_USER_EXIT").single()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(exit.initialDelayMillis + 1000))
        val notification = posted(4444)!!
        assertTrue(text(notification) in app.resources.getStringArray(R.array.remessage_quotes_list))
        // By the time the come-back notification is posted, the afternoon work from schedule(app,
        // 20, false) is cancelled.
        assertEquals(WorkInfo.State.CANCELLED, work("WORK_DAILY_AFTERNOON").single().state)
    }

    /**
     * The character the chat tests notify about; assertOpensChat expects character id 1 in the tap
     * intent.
     */
    private val mia = CharacterLocal(1, 1, "Mia", null, null, null, null, null, 20, 0, "", null)

    /**
     * Reaches the Hilt graph through the entry point; the cast exposes ChatRepositoryImpl members
     * such as remoteDataSource and showReplyNotification.
     */
    private fun repository() =
        EntryPointAccessors.fromApplication(app, NotificationEntryPoint::class.java).getUserRepository() as ChatRepositoryImpl

    /**
     * The -1 defaults make a missing extra fail the equality checks instead of reading as 0.
     */
    private fun assertOpensChat(notification: Notification, chatId: Int) {
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("ACTION_SHOW_CHAT", tap.action)
        assertEquals(1, tap.getIntExtra("EXTRA_CHARACTER_ID_NOTIF", -1))
        assertEquals(chatId, tap.getIntExtra("EXTRA_CHAT_ID_NOTIF", -1))
    }

    @Test
    fun aReplyWhileAwayIsPostedAndATapOpensThatChat() {
        // Set before the call, since the case under test is a reply that arrives while the app is
        // away.
        MainApplication.isAppInForeground = false
        // sessionId 7 is the chat id the tap intent must carry.
        val reply = MessageLocal(sessionId = 7, sender = SenderTypeLocal.ASSISTANT, content = "See you soon", contentV2 = ContentTypeLocal.Text("See you soon"))
        repository().showReplyNotification(reply, mia)
        val notification = posted(3333)!!
        assertEquals("See you soon", text(notification))
        assertOpensChat(notification, 7)
    }

    @Test
    fun aVideoMadeWhileAwayIsPostedEvenWhenItsPictureFailsToLoad() {
        MainApplication.isAppInForeground = false
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The picture URL is a path on the rule's server that fails to load, so the notification
        // must be posted without its picture.
        repository().notifyVideoCreated(7, 1, "${server.baseUrl}/media/gone.jpg")
        // Same polling as posted(), but for any notification, since this notification's id is not
        // asserted.
        repeat(300) { if (manager.allNotifications.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        assertEquals("ACTION_VIDEO_CREATED", shadowOf(manager.allNotifications.single().contentIntent).savedIntent.action)
    }

    @Test
    fun aMessageLeftUnsentIsSentByTheContinueWorkAndItsReplyPosted() {
        val repository = repository()
        var chatId = -1
        // Signed in as a guest, the user opens Mia's chat.
        repository.login(null, false) { repository.createChat(1, { chatId = it }, {}, {}) }
        // Waits up to about 15 s; if chatId is still -1, the next assertion fails.
        repeat(300) { if (chatId == -1) Thread.sleep(50) }
        assertTrue(chatId != -1)
        // Called with 0 as its last argument, so unlike the reminders the notification is reached
        // without advancing the clock.
        repository.remoteDataSource.scheduleChatContinue(chatId, "Do you like rain?", mia, 0)
        val notification = posted(2222)!!
        assertEquals("Mia", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertTrue(text(notification).isNotEmpty())
        // Exactly one send request reached the server, so the unsent message went out once.
        assertEquals(1, server.hits["v5/tools/ai-girlfriend/chat/send"]?.get())
        assertOpensChat(notification, chatId)
    }
}
