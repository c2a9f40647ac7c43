/*
 * Parcelable for a media item at a list position, with an optional temporary URL and its type,
 * read back by the shared creator built with argument 3.
 */
package media.parcel

import android.os.Parcel
import android.os.Parcelable
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import parcel.ParcelCreators

data class MediaLoading(val index: Int, val urlTemp: String?, val type: MediaTypeLocal) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        // writeString accepts null, so a missing URL comes back as null.
        dest.writeString(urlTemp)
        dest.writeParcelable(type, flags)
    }

    companion object {
        // The argument picks which type the shared creator reads
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreators(3) as Parcelable.Creator<MediaLoading>
    }
}
