package app.util

import android.content.Context
import android.net.Uri
import fileutils.toFile
import java.io.File

/** The picked photo as a file: resizeImage is the WebP copy in the cache (fileutils.toFile), null when unreadable. */
object ImageUtils {
    fun resizeImage(context: Context, uri: Uri): File? = context.toFile(uri)
}
