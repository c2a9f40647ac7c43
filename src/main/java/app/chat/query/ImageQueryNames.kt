package app.chat.query

import android.graphics.Bitmap
import com.bumptech.glide.RequestManager

/** The notification's image (360x640), loaded blocking as loadNotificationImage does: call it off the main thread. */
fun loadImageContent(loader: RequestManager, imageUrl: String): Bitmap =
    loader.asBitmap().load(imageUrl).override(360, 640).submit().get()
