package app.cache.local

import android.content.Context
import app.cache.dao.MediaSaver

/**
 * Bundles the context and the MediaSaver that MediaSaveTask reads mediaDao from.
 */
class MediaLocalSource(
    internal val context: Context,
    internal val mediaDao: MediaSaver
)
