/*
 * Holds a user's profile, provider and tokens, and parcels them for Android. Fields are written
 * and read in declaration order, and the nullable tokenCreateAt is preceded by an int flag that
 * tells the reader whether a long follows.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.cache

import android.os.Parcel
import android.os.Parcelable

data class UserLocal(
    val id: Int,
    val name: String?,
    val email: String?,
    val picture: String?,
    val status: String?,
    val provider: String?,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val tokenCreateAt: Long? = null,
    val createdAt: Long = System.currentTimeMillis()
) : Parcelable {
    companion object {
        const val ID_USER_EMPTY = -1

        @JvmField
        val CREATOR: Parcelable.Creator<UserLocal> = Creator()
    }

    val nameDisplay: String
        get() = name ?: "Guest"

    val isLoginGoogle: Boolean
        get() = provider == "google"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(picture)
        parcel.writeString(status)
        parcel.writeString(provider)
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
        // For tokenCreateAt 1000 this writes int 1 and then long 1000, while null writes only int
        // 0, and createdAt follows.
        if (tokenCreateAt != null) {
            parcel.writeInt(1)
            parcel.writeLong(tokenCreateAt)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(createdAt)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<UserLocal> {
        /**
         * The flag int is always consumed, but the long only when the flag is non-zero, which
         * keeps the final readLong aligned with createdAt.
         */
        override fun createFromParcel(parcel: Parcel): UserLocal = UserLocal(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            // a non-zero flag precedes a present tokenCreateAt
            parcel.takeIf { it.readInt() != 0 }?.readLong(),
            parcel.readLong()
        )

        override fun newArray(size: Int): Array<UserLocal?> = arrayOfNulls(size)
    }
}
