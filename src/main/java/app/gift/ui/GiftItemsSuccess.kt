/*
 * Holds a loaded gift list as a GiftState with value equality on the list. Two instances with
 * equal items therefore compare equal and hash alike.
 */
package app.gift.ui

import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat

class GiftItemsSuccess(val items: ArrayList<GiftChat>) : GiftState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftItemsSuccess) return false
        return items == other.items
    }

    override fun hashCode(): Int = items.hashCode()

    override fun toString(): String = "Success(items=$items)"
}
