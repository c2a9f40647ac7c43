/*
 * Rebuilds the media parcels with one Parcelable.Creator: kind picks which class to read, and each
 * branch must read fields in the same order and types they were written in.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import kotlinx.parcelize.parcelableCreator
import media.parcel.MediaGem
import media.parcel.MediaLoading
import media.parcel.MediaTemp

/** The creator shared by the media parcels; kind 2 reads a MediaGem, 3 a MediaLoading, 4 a MediaTemp. */
class ParcelCreators(private val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Any kind other than 2 or 3 reads a MediaTemp; each !! throws NullPointerException if a null
     * string or MediaTypeLocal was written.
     */
    override fun createFromParcel(source: Parcel): Any {
        // readParcelable needs a class loader that can find MediaTypeLocal's creator.
        val loader = MediaTypeLocal::class.java.classLoader
        return when (kind) {
            2 -> MediaGem(parcelableCreator<MediaLocal>().createFromParcel(source), source.readInt())
            3 -> MediaLoading(source.readInt(), source.readString(), source.readParcelable<MediaTypeLocal>(loader)!!)
            else -> MediaTemp(source.readString()!!, source.readInt(), source.readParcelable<MediaTypeLocal>(loader)!!, source.readInt())
        }
    }

    /**
     * For example, kind 3 with size 4 gives four null MediaLoading slots.
     */
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        2 -> arrayOfNulls<MediaGem>(size)
        3 -> arrayOfNulls<MediaLoading>(size)
        else -> arrayOfNulls<MediaTemp>(size)
    } as Array<Any?>
}
