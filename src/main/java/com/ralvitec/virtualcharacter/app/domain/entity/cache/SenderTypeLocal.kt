/*
 * Models the three message senders as stateless singletons that can go through an Android Parcel.
 * Each object writes one int, and its CREATOR reads that int back and returns the same singleton,
 * so object identity survives the round trip.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.cache

import android.os.Parcel
import android.os.Parcelable

sealed class SenderTypeLocal : Parcelable {
    object USER : SenderTypeLocal() {
        @JvmField
        val CREATOR: Parcelable.Creator<USER> = object : Parcelable.Creator<USER> {
            override fun createFromParcel(parcel: Parcel): USER {
                parcel.readInt() // Marker value; the object itself carries no state
                return USER
            }

            override fun newArray(size: Int): Array<USER?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1) // Marker value; the object itself carries no state
        }
    }

    object ASSISTANT : SenderTypeLocal() {
        @JvmField
        val CREATOR: Parcelable.Creator<ASSISTANT> = object : Parcelable.Creator<ASSISTANT> {
            override fun createFromParcel(parcel: Parcel): ASSISTANT {
                // Consumes and discards the marker int so the parcel position stays aligned with
                // what writeToParcel wrote.
                parcel.readInt()
                return ASSISTANT
            }

            override fun newArray(size: Int): Array<ASSISTANT?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // All three objects write the same marker, so the value cannot tell senders apart; the
            // CREATOR used to read decides which object returns.
            dest.writeInt(1)
        }
    }

    object SYSTEM : SenderTypeLocal() {
        @JvmField
        val CREATOR: Parcelable.Creator<SYSTEM> = object : Parcelable.Creator<SYSTEM> {
            override fun createFromParcel(parcel: Parcel): SYSTEM {
                parcel.readInt()
                return SYSTEM
            }

            override fun newArray(size: Int): Array<SYSTEM?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
