/*
 * Carries a category's id, optional name and creation timestamp across Android Parcels, writing
 * and reading fields in one fixed order.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.cache

import android.os.Parcel
import android.os.Parcelable

data class CategoryLocal(
    val id: Int,
    val name: String?,
    val createdAt: Long = System.currentTimeMillis()
) : Parcelable {
    /**
     * Reads int, string, long in exactly the order writeToParcel writes them, so changing one
     * order without the other misreads every field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeLong(createdAt)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CategoryLocal> {
        override fun createFromParcel(parcel: Parcel): CategoryLocal = CategoryLocal(parcel)
        override fun newArray(size: Int): Array<CategoryLocal?> = arrayOfNulls(size)
    }
}
