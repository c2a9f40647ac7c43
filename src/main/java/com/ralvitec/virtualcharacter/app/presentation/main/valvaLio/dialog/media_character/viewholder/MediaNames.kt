package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.viewholder

import com.bumptech.glide.RequestBuilder
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import media.parcel.MediaGem
import media.parcel.MediaLoading
import media.parcel.MediaTemp

// The gallery's media models and Glide's request calls under the names the gallery's rows use.

val MediaGem.media: MediaLocal get() = mediaLocal
val MediaGem.price: Int get() = gemUnlock

val MediaTemp.id: Int get() = index
val MediaTemp.url: String get() = urlTemp
val MediaTemp.price: Int get() = gemUnlock
val MediaTemp.status get() = type

val MediaLoading.id: Int get() = index
val MediaLoading.url: String? get() = urlTemp

/** The avatar request shown while the media loads. */
fun <T> RequestBuilder<T>.K(thumbnail: RequestBuilder<T>): RequestBuilder<T> = thumbnail(thumbnail)

/** The avatar request shown when the media fails to load. */
fun <T> RequestBuilder<T>.E(error: RequestBuilder<T>): RequestBuilder<T> = error(error)

/** The image shown when the media fails to load. */
fun <T> RequestBuilder<T>.h(resourceId: Int): RequestBuilder<T> = error(resourceId)

/** The image shown while the media loads. */
fun <T> RequestBuilder<T>.n(resourceId: Int): RequestBuilder<T> = placeholder(resourceId)
