/*
 * Builds Android notifications that open a chat or report a finished or failed video.
 * buildImageNotification and createChatNotification fill the builder held by
 * NotificationHelperBase. They route taps through createActivityPendingIntent, with an
 * ExtrasSetter writing the ids into the intent. The two video methods are suspend functions: they
 * load the image on Dispatchers.IO, register a high-importance channel under the base's channelId,
 * and build on a new NotificationCompat.Builder instead of the shared one. The constructor fixes
 * mode, which only buildImageNotification reads: 0 gives the variant with a reply action, and any
 * other value gives the plain one.
 */
package app.chat.query

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.helpers.LanguageManager
import app.notification.NotificationHelperBase
import vj.NotificationState
import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoNotificationHelper : NotificationHelperBase {

    // Selects which variant buildImageNotification produces
    val mode: Int

    /**
     * Each constructor fixes mode for the life of the object and passes context and channelId to
     * the base.
     */
    constructor(context: Context, channelId: String, mode: Int) : super(context, channelId) {
        this.mode = mode
    }

    constructor(context: Context, channelId: String) : super(context, channelId) {
        mode = 0
    }

    /**
     * Uses the video channel id with mode 3, which buildImageNotification treats like any other
     * non-zero mode.
     */
    constructor(context: Context) : super(context, "app_come_from_video_created") {
        mode = 3
    }

    /**
     * Blocks the calling thread until Glide has finished both image loads; the notification is
     * built and returned but not posted.
     */
    fun buildImageNotification(
        characterId: Int,title:String,content:String,chatId:Int,characterImage:String) : Notification {
        val context = this.context as Context
        val builder = this.builder as NotificationCompat.Builder
        when (mode) {
            0 -> {
                val pendingIntent = createActivityPendingIntent("ACTION_SHOW_CHAT", chatId,ExtrasSetter(characterId,chatId,0))
                // Building the request can throw, since Glide.with rejects a destroyed activity.
                // That failure and an empty characterImage both give null, which skips both loads
                // and leaves no large icon and the text style.
                val requestBuilder = try {
                    if (characterImage.isNotEmpty()) {
                        // The override with AT_MOST downsampling decodes a large source at a
                        // reduced size near 360x640 and never scales a small one up, which keeps
                        // the bitmap handed to the notification small.
                        Glide.with(context).asBitmap().load(characterImage)
                            .override(360, 640).downsample(DownsampleStrategy.AT_MOST)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
                val largeIcon = if (requestBuilder != null) {
                    try {
                        // clone() keeps the circle-crop transform off the request that bigPicture
                        // reuses. get() waits for the decode, and any failure shows the launcher
                        // icon in place of the avatar.
                        requestBuilder.clone().transform(CircleCrop())?.let { it.submit().get() }
                    } catch (e: Exception) {
                        BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
                    }
                } else {
                    null
                }
                // The uncropped bitmap; a failure here yields null, which selects the text style
                // below.
                val bigPicture = if (requestBuilder != null) {
                    try {
                        requestBuilder.clone().submit().get()
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                // The action has no icon and sends the same PendingIntent as tapping the
                // notification, so choosing it opens the chat; no RemoteInput is attached.
                val remoteInput = NotificationCompat.Action.Builder(null as IconCompat?, context.getString(R.string.reply), pendingIntent).build()
                builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title).setContentText(content).setContentIntent(pendingIntent)
                    .setAutoCancel(true).setLargeIcon(largeIcon)
                // bigLargeIcon(null) hides the circular icon while the notification is expanded,
                // so the avatar appears only once, inside the big picture.
                if (bigPicture != null) {
                    builder.setStyle(
                        NotificationCompat.BigPictureStyle().bigPicture(bigPicture)
                            .setBigContentTitle(title).setSummaryText(content)
                            .bigLargeIcon(null as Bitmap?))
                } else {
                    builder.setStyle(
                        NotificationCompat.BigTextStyle().bigText(content))
                }
                // Only the mode 0 branch adds this action.
                builder.addAction(remoteInput)
                return builder.build()
            }
            else -> {
                // Same steps as mode 0, except that ExtrasSetter gets mode 2 and no reply action
                // is added.
                val pendingIntent = createActivityPendingIntent("ACTION_SHOW_CHAT", chatId,ExtrasSetter(characterId,chatId,2))
                val requestBuilder = try {
                    if (characterImage.isNotEmpty()) {
                        Glide.with(context).asBitmap().load(characterImage).load(characterImage)
                            .override(360, 640).downsample(DownsampleStrategy.AT_MOST)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
                val largeIcon = if (requestBuilder != null) {
                    try {
                        requestBuilder.clone().transform(CircleCrop())?.let { it.submit().get() }
                    } catch (e: Exception) {
                        BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
                    }
                } else {
                    null
                }
                val bigPicture = if (requestBuilder != null) {
                    try {
                        requestBuilder.clone().submit().get()
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title).setContentText(content).setContentIntent(pendingIntent)
                    .setAutoCancel(true).setLargeIcon(largeIcon)
                if (bigPicture != null) {
                    builder.setStyle(
                        NotificationCompat.BigPictureStyle().bigPicture(bigPicture)
                            .setBigContentTitle(title).setSummaryText(content)
                            .bigLargeIcon(null as Bitmap?))
                } else {
                    builder.setStyle(
                        NotificationCompat.BigTextStyle().bigText(content))
                }
                return builder.build()
            }
        }
    }

    /**
     * Produces a plain title-and-text notification on the shared builder; no style, large icon or
     * auto-cancel is set here. ExtrasSetter mode 1 writes the same ids as the other modes.
     */
    fun createChatNotification(characterId: Int,chatId: Int,title: String,content: String
    ): Notification {
        val pendingIntent = createActivityPendingIntent("ACTION_SHOW_CHAT", chatId,ExtrasSetter(characterId,chatId,1))
            return (builder as NotificationCompat.Builder).setSmallIcon(R.mipmap.ic_launcher).run {
                setContentTitle(title).setContentText(content)
                setContentIntent(pendingIntent)
                build()
            }
            }

        suspend fun createVideoCreatedNotification(characterId: Int,chatId: Int, url: String?): Notification {
            val context = this.context as Context
            // Cutting Long milliseconds to Int keeps only the low 32 bits, so the value can be
            // negative. It is the PendingIntent request code, and it differs between calls made in
            // different milliseconds within the 2^32 ms (about 49.7 day) wrap.
            val notificationId = System.currentTimeMillis().toInt()
            // The intent is filled by invoking, on it, a LocalQueryCallable built from chatId,
            // characterId, 0 and url.
            val pendingIntent = createActivityPendingIntent(
                "ACTION_VIDEO_CREATED", notificationId,{ LocalQueryCallable(chatId, characterId, 0, url)(this) }
            )
            // Title, description and channel name are read through the localized context, while
            // the layouts and the manager use the plain one.
            val localizedContext = LanguageManager.attachLocale(context)
            val title = localizedContext.getString(R.string.title_notification_video_created)
            val description = localizedContext.getString(R.string.des_notification_video_created)
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            // The blocking Glide get() runs on IO. A failed load gives a null image.
            val imgBitmap = withContext(Dispatchers.IO) {
                 loadNotificationImage(url)
            }
            // The collapsed and expanded layouts share the ids title, description and image, so
            // each value below is set on both.
            val smallView = RemoteViews(context.packageName, R.layout.layout_notification_video_created_150)
            val bigView = RemoteViews(context.packageName, R.layout.layout_notification_video_created_250)

            // setBoolean calls setClipToOutline on the image view by name. Below Android 12,
            // neither that call nor ApiCompat.setImageRoundedOutline runs, so the image is drawn
            // unclipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                smallView.setBoolean(R.id.image, "setClipToOutline", true)
                bigView.setBoolean(R.id.image, "setClipToOutline", true)
                ApiCompat.setImageRoundedOutline(smallView)
                ApiCompat.setImageRoundedOutline(bigView)
            }

            // Masking uiMode isolates the night bits. Only UI_MODE_NIGHT_YES gives white text; NO
            // or UNDEFINED give the dark color.
            val nightModeFlags =
                context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val isDarkMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES
            smallView.apply {
                setTextViewText(R.id.title, title)
                setTextColor(
                    R.id.title,
                    Color.parseColor(if (isDarkMode) "#FFFFFF" else "#1A1B1D")
                )
            }

            bigView.apply {
                setTextViewText(R.id.title, title)
                setTextColor(
                    R.id.title,
                    Color.parseColor(if (isDarkMode) "#FFFFFF" else "#1A1B1D")
                )
            }

            smallView.setTextViewText(R.id.description, description)
            smallView.setTextColor(
                R.id.description,
                Color.parseColor(if (isDarkMode) "#FFFFFF" else "#1A1B1D")
            )
            bigView.setTextViewText(R.id.description, description)
            bigView.setTextColor(
                R.id.description,
                Color.parseColor(if (isDarkMode) "#FFFFFF" else "#1A1B1D")
            )
            // A null bitmap from a failed load leaves the image view without a picture.
            smallView.setImageViewBitmap(R.id.image, imgBitmap)
            bigView.setImageViewBitmap(R.id.image, imgBitmap)
            // channelId comes from the base and must hold a String, or this cast throws.
            val prioritizedChannelId = channelId as String
            val channel = NotificationChannel(
                prioritizedChannelId,
                localizedContext.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                enableVibration(true)
                enableLights(true)
                setShowBadge(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            // Creating a channel whose id already exists doesn't reset its importance or the
            // user's settings; Android updates only its name and description.
            notificationManagerCompat.createNotificationChannel(channel)
            // A new builder keeps the custom views and the CALL category off the shared builder
            // used by the chat methods. DecoratedCustomViewStyle wraps the custom views in the
            // system header.
            return (NotificationCompat.Builder(context, channel.id).apply {
                setPriority(NotificationCompat.PRIORITY_MAX)
                setSmallIcon(R.mipmap.ic_launcher)
                setStyle(NotificationCompat.DecoratedCustomViewStyle())
                setCustomContentView(smallView)
                setCustomBigContentView(bigView)
                setContentIntent(pendingIntent)
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                setCategory(NotificationCompat.CATEGORY_CALL)
                setAutoCancel(true)
            }).build()
        }

        /**
         * Unlike buildImageNotification, this load has no downsampling or crop. Any exception,
         * including one from a null or unreachable URL, returns null.
         */
        private suspend fun loadNotificationImage(url: String?): Bitmap? {
            return try {
                Glide.with(context as Context).asBitmap().load(url).override(360, 640)
                    .submit().get()
            } catch (e: Exception) {
                null
            }}

        /**
         * Follows the same steps as createVideoCreatedNotification, but uses standard text and a
         * big picture instead of custom views, and its intent carries no extras.
         */
        suspend fun createVideoFailedNotification(url: String?): Notification {
            val context = this.context as Context
            val notificationId = System.currentTimeMillis().toInt()
            val intent = Intent(context, MainActivity::class.java).apply {
                action = "ACTION_VIDEO_CREATED"
                // NEW_TASK with CLEAR_TASK finishes the activities already in the task, so
                // MainActivity starts as the only one in it.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            // Android 12 and later reject a PendingIntent without a mutability flag, hence
            // FLAG_IMMUTABLE there. FLAG_UPDATE_CURRENT replaces the extras of a matching pending
            // intent with the same request code.
            val pendingIntent = PendingIntent.getActivity(
                context, notificationId, intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                else PendingIntent.FLAG_UPDATE_CURRENT
            )
            val localizedContext = LanguageManager.attachLocale(context)
            val title = localizedContext.getString(R.string.title_notification_video_created_fail)
            val description = localizedContext.getString(R.string.des_notification_video_created_fail)
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            val imgBitmap = withContext(Dispatchers.IO) {
                loadNotificationImage(url)
            }
            val prioritizedChannelId = channelId as String
            val channel = NotificationChannel(
                prioritizedChannelId,
                localizedContext.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                enableVibration(true)
                enableLights(true)
                setShowBadge(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }

            notificationManagerCompat.createNotificationChannel(channel)
            return (NotificationCompat.Builder(context, channel.id).apply {
                setPriority(NotificationCompat.PRIORITY_MAX)
                setSmallIcon(R.mipmap.ic_launcher)
                setContentTitle(title)
                setContentText(description)
                setLargeIcon(imgBitmap)
                // bigLargeIcon(null) hides the large icon while the notification is expanded, so
                // the image shows once, in the big picture.
                setStyle(NotificationCompat.BigPictureStyle().bigPicture(imgBitmap).bigLargeIcon(null as Bitmap?))
                setContentIntent(pendingIntent)
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                setCategory(NotificationCompat.CATEGORY_CALL)
                setAutoCancel(true)
            }).build()
        }

    // The merged base's statement and resolver roles (Room's query, kotlin-reflect's state), which the
    // notification builder doesn't play.
    override fun createQuery(): String = throw UnsupportedOperationException("A notification builder has no query")

    override fun getState(): NotificationState = throw UnsupportedOperationException("A notification builder has no state")
    }
