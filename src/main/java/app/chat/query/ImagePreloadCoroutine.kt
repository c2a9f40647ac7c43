/*
 * Gets a Glide request manager from the holder's context on the caller's thread, then runs
 * loadImageContent on the IO dispatcher.
 */
package app.chat.query

import android.content.Context
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun preloadImage(holder: VideoNotificationHelper, imageUrl: String): Any? {
    val loader=Glide.with(holder.context as Context)
    return withContext(Dispatchers.IO) {
        loadImageContent(loader,imageUrl)
    }
}
