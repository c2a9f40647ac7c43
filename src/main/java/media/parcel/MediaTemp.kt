/*
 * Parcelable for a media item with a temporary URL, list index, type and gem unlock count, read
 * back by the shared creator built with argument 4.
 */
package media.parcel

import android.os.Parcel
import android.os.Parcelable
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import parcel.ParcelCreators

data class MediaTemp(
    val urlTemp: String,
    val index: Int,
    val type: MediaTypeLocal,
    val gemUnlock: Int
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The order is string, int, parcelable, int, and the reader must consume them in exactly that
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(urlTemp)
        dest.writeInt(index)
        dest.writeParcelable(type, flags)
        dest.writeInt(gemUnlock)
    }

    companion object {
        // The argument picks which type the shared creator reads
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreators(4) as Parcelable.Creator<MediaTemp>
    }
}
