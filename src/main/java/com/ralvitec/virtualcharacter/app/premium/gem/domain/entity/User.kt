/*
 * Models a signed-in account's profile and gem balance, and carries it between components as a
 * Parcelable. It writes each nullable Int as a presence flag and then the value, in a fixed field
 * order that CREATOR reads back. The getters swap nulls for fallback text. gemChat keeps a
 * fractional gem counter in Hawk storage and keeps it in step with gem.
 */
package com.ralvitec.virtualcharacter.app.premium.gem.domain.entity

import android.os.Parcel
import android.os.Parcelable

import com.orhanobut.hawk.Hawk

import kotlin.math.ceil

data class User(
    val id: Int?,
    private val name: String?,
    private val email: String?,
    private val picture: String?,
    private val gem: Int?,
    private val provider: String?
) : Parcelable {
    companion object {
        /**
         * Every User reads and writes the same stored value under this key, whatever its id.
         */
        private const val KEY_GEM_CHAT = "KEY_GEM_CHAT"

        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            // Reads must follow writeToParcel's order exactly; a flag of 0 means null and no value
            // follows.
            override fun createFromParcel(parcel: Parcel) = User(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
            )
            override fun newArray(size: Int) = arrayOfNulls<User?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (id == null) writeInt(0) else {
            writeInt(1)
            writeInt(id)
        }
        writeString(name)
        writeString(email)
        writeString(picture)
        if (gem == null) writeInt(0) else {
            writeInt(1)
            writeInt(gem)
        }
        writeString(provider)
    }

    /**
     * A null id gives the text "null".
     */
    val idString: String get() = id.toString()

    fun getName(): String = if (isLoginGuest) "Guest" else name ?: "Unknown"

    fun getEmail(): String = email ?: "Unknown"

    fun getPicture(): String? = picture

    /**
     * Clamps null or negative balances to 0.
     */
    fun getGem(): Int = if (gem == null || gem < 0) 0 else gem

    var gemChat: Double
        get() {
            // Used only when nothing is stored yet.
            val defChat = (gem ?: 0).toDouble()
            val gemChat: Double = Hawk.get(KEY_GEM_CHAT, defChat)!!
            // Rounds up before comparing: stored 4.2 with gem 5 gives 5, so 4.2 is kept; stored
            // 3.5 gives 4, so the value resets to 5.0.
            val gemChat1: Int = ceil(gemChat).toInt()
            // The stored value is reset to the account's gem count when they drift apart
            return if (gem == null || gemChat1 != gem) {
                val resetChat = gem?.toDouble() ?: 0.0
                // Goes through the setter, so the reset is written back to storage.
                this.gemChat = resetChat
                resetChat
            } else {
                gemChat
            }
        }
        set(gemChat) {
            Hawk.put(KEY_GEM_CHAT, gemChat)
        }


    fun getProvider(): String = provider ?: "Unknown"

    /**
     * Matches exact lowercase text; a missing provider becomes "Unknown", which is neither google
     * nor guest.
     */
    val isLoginGoogle: Boolean get() = getProvider() == "google"

    val isLoginGuest: Boolean get() = getProvider() == "guest"

}
