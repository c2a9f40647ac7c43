/*
 * Parcelable pairing a cached media entry with a gem unlock count; reading is done by the shared
 * creator built with argument 2.
 */
package media.parcel

import android.os.Parcel
import android.os.Parcelable
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import parcel.ParcelCreators

data class MediaGem(
    val mediaLocal: MediaLocal, val gemUnlock: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The entry is written before the int, so the reader must read them in that order.
        mediaLocal.writeToParcel(dest, flags)
        dest.writeInt(gemUnlock)
    }

    companion object {
        // The argument picks which type the shared creator reads
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreators(2) as Parcelable.Creator<MediaGem>
    }

}
