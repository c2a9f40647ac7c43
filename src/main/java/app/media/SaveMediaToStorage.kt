package app.media

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.net.URL

/**
 * Downloads [url] into the device's shared storage under [fileName]: an .mp4 goes to Movies, any
 * other file to Pictures as a JPEG. Returns the new item's uri, or null when the download fails
 * (the half-written item is removed). Blocking: call it off the main thread.
 */
fun Context.saveMediaToStorage(fileName: String, url: String): Uri? {
    val isVideo = fileName.endsWith(".mp4")
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        put(MediaStore.MediaColumns.MIME_TYPE, if (isVideo) "video/mp4" else "image/jpeg")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
            )
        }
    }
    val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val uri = contentResolver.insert(collection, values) ?: return null
    return try {
        URL(url).openStream().use { input ->
            contentResolver.openOutputStream(uri)!!.use { input.copyTo(it) }
        }
        uri
    } catch (e: Exception) {
        contentResolver.delete(uri, null, null)
        null
    }
}
