/*
 * Collects the setup that app notifications share, while also serving two unrelated roles chosen
 * by the constructor that runs. The context constructor prepares a high-priority, call-category
 * builder. Tapping it opens the splash screen, tagged with its source channel, and
 * createActivityPendingIntent builds further intents for the main screen. The resolver constructor
 * only stores its collaborators, and that kind alone prints getState in toString. The database
 * constructor sets up a lock and a lazily built statement that acquire and release pass between
 * callers, with subclasses supplying the query text.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.sqlite.db.SupportSQLiteStatement
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import java.util.concurrent.atomic.AtomicBoolean
import oc.ConfigProvider
import app.ui.w_2
import sj.NameResolver
import vj.NotificationState
import wi.ReportMessageEvent

/**
 * Shared base for notification builders, for holders of a name resolver, config provider
 * and report event, and for a reusable compiled SQL statement.
 * [kind] tells which constructor built the instance.
 */
abstract class NotificationHelperBase {

    // 0: notification builder, 1: resolver holder, 2: shared SQL statement
    val kind: Int

    /**
     * Only the fields set by the constructor that ran are initialised; reading any other lateinit
     * field throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
        private set
    lateinit var channelId: String
        private set
    lateinit var builder: NotificationCompat.Builder
        private set

    lateinit var nameResolver: NameResolver
        private set
    lateinit var configProvider: ConfigProvider
        private set
    lateinit var reportMessageEvent: ReportMessageEvent
        private set

    lateinit var database: w_2
        private set
    lateinit var lock: AtomicBoolean
        private set
    lateinit var sharedStatement: Lazy<SupportSQLiteStatement>
        private set

    constructor(context: Context, channelId: String) {
        kind = 0
        this.context = context
        this.channelId = channelId
        val time = System.currentTimeMillis().toInt()
        val notificationBuilder = NotificationCompat.Builder(context, channelId).apply {
            setOnlyAlertOnce(true)
            setOngoing(false)
            setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setCategory(NotificationCompat.CATEGORY_CALL)
            // A distinct group per notification keeps them from being bundled together
            setGroup("unique_group_$time")
            setAutoCancel(false)
        }
        val intent = Intent(context, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Tags the splash intent with where it came from: WORK_USER_EXIT gives
        // app_come_from_user_exit, and any unlisted channel gives app_come_from_other.
        val notificationType = when (channelId) {
            "WORK_CHARACTER_REPLY" -> "app_come_from_character_reply"
            "WORK_USER_EXIT" -> "app_come_from_user_exit"
            "WORK_DAILY_MORNING" -> "app_come_from_work_daily_morning"
            "WORK_DAILY_AFTERNOON" -> "app_come_from_work_daily_afternoon"
            "WORK_CONTINUE_CHAT" -> "app_come_from_continue_chat"
            else -> "app_come_from_other"
        }
        intent.putExtra(
            "KEY_OPEN_APP_FROM_NOTIFICATION",
            notificationType
        )
        // A time-based request code gives each builder its own pending intent, rather than letting
        // UPDATE_CURRENT rewrite the extras of one shared entry. IMMUTABLE is added only from API
        // 31, which requires a mutability flag.
        val pendingIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setChannelId(channelId)
        builder = notificationBuilder
    }

    constructor(
        nameResolver: NameResolver,
        configProvider: ConfigProvider,
        reportMessageEvent: ReportMessageEvent
    ) {
        kind = 1
        this.nameResolver = nameResolver
        this.configProvider = configProvider
        this.reportMessageEvent = reportMessageEvent
    }

    constructor(database: w_2) {
        kind = 2
        this.database = database
        lock = AtomicBoolean(false)
        sharedStatement = lazy { createNewStatement() }
    }

    /** Hands out the shared statement when it is free, otherwise a fresh one. */
    open fun acquire(): SupportSQLiteStatement {
        database.assertNotMainThread()
        // compareAndSet lets only one caller at a time hold the shared statement; while it is out,
        // every other caller gets a new, unshared one.
        if (lock.compareAndSet(false, true)) {
            return sharedStatement.value
        }
        return createNewStatement()
    }

    open fun createNewStatement(): SupportSQLiteStatement {
        val query = createQuery()
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        return database.openHelper.writableDatabase.compileStatement(query)
    }

    /**
     * Because of UPDATE_CURRENT, a later call with the same action and request code updates the
     * earlier pending intent's extras instead of making a second one.
     */
    open fun createActivityPendingIntent(
        action: String,
        requestCode: Int,
        extras: Intent.() -> Unit
    ): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        intent.action = action
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Runs after the action and flags are set, so the block can add extras and can also
        // override either of them.
        extras.invoke(intent)

        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    abstract fun createQuery(): String

    abstract fun getState(): NotificationState

    /** Frees the shared statement for the next [acquire]. */
    open fun release(statement: SupportSQLiteStatement) {
        // Identity check: only the shared instance clears the lock, and statements made under
        // contention need no release. Release the shared one only after acquire returned it, or
        // another caller could take it while it is still in use.
        if (statement === sharedStatement.value) {
            lock.set(false)
        }
    }

    /**
     * Only kind 1 prints its class name and state; the other kinds keep the default Object text.
     */
    override fun toString(): String {
        return when (kind) {
            1 -> javaClass.simpleName + ": " + getState()
            else -> super.toString()
        }
    }
}
