package app.flow

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import app.chat.ChatRepositoryImpl
import app.coroutines.CoroutineUtils
import app.helpers.AppContexts
import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomDialog
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewVM
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.net.URL

/**
 * What firstArg and secondArg hold depends on type. videoViewModel is only read by type 3, where a
 * null value throws at the !! check.
 */
class VideoSaveSuspendLambda(
    private val type: Int,
    private val videoViewModel: VideoViewVM? = null,  // for type 3
    private val firstArg: Any?,                      // first argument (e.g., Activity or String)
    private val secondArg: Any?                      // second argument (e.g., LoginRedirector or videoUrl)
) {
    // The suspend function to run, with behaviors depending on the type value; o is the calling coroutine scope
    suspend fun run(o: Any?): Any? {
        return when (type) {
            // Type 0: Activity and LoginRedirector
            0 -> {
                val activity = firstArg as Activity
                val redirector = secondArg as LoginRedirector
                // A failure is returned inside the Result, not thrown. If startActivity throws,
                // the activity is not finished.
                runCatching {
                    val intent = Intent(redirector.context, SplashActivity::class.java)
                    intent.putExtra("KEY_RESTART_FROM_WELCOME", true)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }

            // Type 1: BaseBottomDialog and Bundle
            1 -> {
                val dialog = firstArg as BaseBottomDialog
                val bundle = secondArg as Bundle
                // o must be a CoroutineScope, and the dialog content is shown on the main context.
                CoroutineUtils.launchWith(o as CoroutineScope, AppContexts.main) { dialog.onShowDialog(bundle) }
                Unit
            }

            // Type 2: file name in the Downloads folder
            2 -> (secondArg as app.chat.RewardChecker).cacheFile(firstArg as String)

            // Type 3: VideoViewVM and URL
            3 -> {
                val folderName = firstArg as String
                val videoUrl = secondArg as String
                val resolver = videoViewModel!!.application.contentResolver

                var newVideoUri: Uri? = null
                try {
                    val contentValues = ContentValues()
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, folderName)
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")

                    // On Q and above the video goes under Movies, and IS_PENDING=1 keeps the
                    // record hidden until the copy finishes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                        contentValues.put(MediaStore.Video.Media.IS_PENDING, 1)
                    }

                    // Insert a new record into the MediaStore.
                    val collectionUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    // A null insert throws, so the catch deletes nothing and returns null.
                    newVideoUri = resolver.insert(collectionUri, contentValues)
                        ?: throw Exception("Failed to create new MediaStore record.")

                    // Copy the video content from the URL to the new record.
                    resolver.openOutputStream(newVideoUri)?.use { outputStream ->
                        URL(videoUrl).openStream().use { inputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }

                    // After the video has been written, finalize the record.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // The values are cleared so the update changes IS_PENDING alone.
                        contentValues.clear()
                        contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
                        resolver.update(newVideoUri, contentValues, null, null)
                    }

                    // The Uri comes back on success; any exception deletes the record and yields
                    // null.
                    newVideoUri
                } catch (e: Exception) {
                    // If an error occurs, delete the partially created record.
                    newVideoUri?.let { resolver.delete(it, null, null) }
                    e.printStackTrace()
                    null
                }
            }

            else -> {
                // Same as type 0, except the Intent context comes from ChatRepositoryImpl.
                val activity = firstArg as Activity
                val redirector = secondArg as ChatRepositoryImpl
                runCatching {
                    val intent = Intent(redirector.context, SplashActivity::class.java)
                    intent.putExtra("KEY_RESTART_FROM_WELCOME", true)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
        }
    }
}
