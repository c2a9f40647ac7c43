/*
 * Holds the image screen's state and saves the shown image into the device's shared pictures.
 * onEvent is the single entry point: a data event stores the image address in the state flow, and
 * a download event writes currentDrawable on the IO dispatcher and reports the outcome as a
 * one-shot command. currentDrawable has to hold a bitmap drawable before a download, or the save
 * returns null and the error command is sent.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.imageView

import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.domain.CharacterRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import imageview.DownloadImageError
import imageview.DownloadImageSuccess
import imageview.ImageState
import imageview.ImageViewEvent
import imageview.ImageViewEventData
import imageview.ImageViewEventDownload
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ImageViewVM @Inject constructor(
    private val application: Application,
    private val getCharacterByIdUC: CharacterRepository
) : AndroidViewModel(application) {

    var currentDrawable: Drawable? = null

    /**
     * With capacity one and DROP_OLDEST, send never suspends; a newer result replaces one not yet
     * read, and receiveAsFlow hands each command to a single collector once.
     */
    private val _command = Channel<Any>(1, BufferOverflow.DROP_OLDEST)
    val command = _command.receiveAsFlow()

    private val _state = MutableStateFlow(ImageState("", ""))
    val state = _state.asStateFlow()

    fun onEvent(event: ImageViewEvent) {
        viewModelScope.launch {
            when (event) {
                ImageViewEventDownload -> {
                    // The disk write runs off the main thread, and a null Uri from any failure
                    // selects DownloadImageError.
                    if (withContext(Dispatchers.IO) { saveBitmapToStorage() } != null) {
                        _command.send(DownloadImageSuccess)
                    } else {
                        _command.send(DownloadImageError)
                    }
                }

                is ImageViewEventData -> {
                    // Only the image's address is stored; the character id is not kept in state.
                    _state.value = _state.value.copy(
                        imageUrl = event.imageUrl,
                    )
                }

                else -> Unit
            }
        }
    }

    // Writes the current image as a JPEG into the shared Pictures collection; returns its Uri, or null on failure.
    fun saveBitmapToStorage(): Uri? {
        val bitmap = (currentDrawable as? BitmapDrawable)?.bitmap
        if (bitmap == null) return null

        // Builds the name from the state title and the current time in milliseconds, so the title
        // "hero" gives "hero_<millis>.jpg" and saves in different milliseconds get different
        // names.
        val filename = "${state.value.title}_${System.currentTimeMillis()}.jpg"
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH exists only from Android 10, so on older versions the row takes the
            // collection's default location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES
                )
            }
        }

        val contentResolver = application.contentResolver
        var uri: Uri? = null
        return try {
            uri = contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            ) ?: throw Exception("Failed to create new MediaStore record.")

            contentResolver.openOutputStream(uri)?.use { stream ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream)) {
                    throw Exception("Failed to save bitmap.")
                }
            }
            uri
        } catch (e: Exception) {
            // Removes the row inserted before the failure so no empty image entry is left in the
            // collection.
            uri?.let { contentResolver.delete(it, null, null) }
            e.printStackTrace()
            null
        }
    }
}
