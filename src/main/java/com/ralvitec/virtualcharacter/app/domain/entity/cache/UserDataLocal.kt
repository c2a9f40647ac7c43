/*
 * Carries a user's type, app version, install-attribution fields, target language and subscription
 * flag, and copies them to and from an Android Parcel. writeToParcel writes every field in
 * declaration order, and Creator.createFromParcel reads them back in that same order, so both
 * sequences must be changed together.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.cache

import android.os.Parcel
import android.os.Parcelable

data class UserDataLocal(
    val id: Int,
    val userType: String,
    val appVersion: String,

    val campaign: String?,
    val campaignId: String?,
    val mediaSource: String?,
    val afSub1: String?,
    val afSub2: String?,
    val afAdset: String?,
    val afChannel: String?,
    val afAd: String?,

    val targetLanguage: String?,
    val isSubscription: Boolean,
    val createdAt: Long = System.currentTimeMillis()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(userType)
        parcel.writeString(appVersion)
        parcel.writeString(campaign)
        parcel.writeString(campaignId)
        parcel.writeString(mediaSource)
        parcel.writeString(afSub1)
        parcel.writeString(afSub2)
        parcel.writeString(afAdset)
        parcel.writeString(afChannel)
        parcel.writeString(afAd)
        parcel.writeString(targetLanguage)
        // The boolean travels as an int: true is written as 1, and the reader treats any non-zero
        // int as true.
        parcel.writeInt(if (isSubscription) 1 else 0)
        parcel.writeLong(createdAt)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<UserDataLocal> {
        /**
         * userType and appVersion are read with !!, so a parcel holding null for either throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): UserDataLocal = UserDataLocal(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readLong()
        )

        override fun newArray(size: Int): Array<UserDataLocal?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserDataLocal> = Creator()
    }
}
