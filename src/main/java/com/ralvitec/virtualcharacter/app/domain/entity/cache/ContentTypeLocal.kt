/*
 * Models a message's content as one of four parcelable variants, so a when over this sealed type
 * can cover every case.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.cache

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ContentTypeLocal : Parcelable {
    @Parcelize
    data class Text
        (val text: String) : ContentTypeLocal()

    @Parcelize
    data class Image
        (val link: String) : ContentTypeLocal()

    @Parcelize
    data class Gift
        (val idGift: Int) : ContentTypeLocal()

    /**
     * Video keeps the media link and a separate thumbnail link.
     */
    @Parcelize
    data class Video
        (val link: String, val thumbnail: String) : ContentTypeLocal()
}
