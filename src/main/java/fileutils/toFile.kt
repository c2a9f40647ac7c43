package fileutils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File

/**
 * Writes the picture behind [uri] to a WebP file in the cache, the form in which the create form
 * uploads it; null when it can't be read.
 */
@Suppress("DEPRECATION")
fun Context.toFile(uri: Uri): File? = runCatching {
    val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
    File(cacheDir, "photo_${System.currentTimeMillis()}.webp").also { file ->
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.WEBP, 90, it) }
    }
}.getOrNull()
