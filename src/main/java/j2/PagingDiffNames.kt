@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package j2

import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingDataEvent
import androidx.paging.PlaceholderPaddedDiffResult
import androidx.paging.PlaceholderPaddedList
import androidx.recyclerview.widget.DiffUtil
import app.chat.StatePairTransform
import app.reflect.PrivateAccess

// Paging's list diff (AsyncPagingDataDiffer's refresh) under the names the decompiled files use.

/** A refresh of the shown list: b is the new list, c the previous one. */
internal typealias z1_2 = PagingDataEvent.Refresh<*>
internal val PagingDataEvent.Refresh<*>.b: PlaceholderPaddedList<*> get() = newList
internal val PagingDataEvent.Refresh<*>.c: PlaceholderPaddedList<*> get() = previousList

/** The differ; a is its item callback (private in the library). */
internal typealias i_2 = AsyncPagingDataDiffer<*>
internal val AsyncPagingDataDiffer<*>.a: DiffUtil.ItemCallback<Any>
    get() = PrivateAccess.get(this, AsyncPagingDataDiffer::class.java, "diffCallback") as DiffUtil.ItemCallback<Any>

/** A list padded with placeholders; b is the count of loaded items. */
internal typealias q1_2 = PlaceholderPaddedList<*>
internal val PlaceholderPaddedList<*>.b: Int get() = dataCount

/** The diff with whether the two lists overlap. */
internal typealias m2 = PlaceholderPaddedDiffResult

/** A combine step pairing two values. */
typealias m0_2 = StatePairTransform

/** DiffUtil's view of two loaded lists, comparing their items with the adapter's item callback. */
internal class o2(
    val oldList: PlaceholderPaddedList<*>,
    val newList: PlaceholderPaddedList<*>,
    val callback: DiffUtil.ItemCallback<Any>,
    val oldSize: Int,
    val newSize: Int,
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldSize
    override fun getNewListSize() = newSize

    private fun items(oldPosition: Int, newPosition: Int) = Pair(oldList.getItem(oldPosition), newList.getItem(newPosition))

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val (old, new) = items(oldItemPosition, newItemPosition)
        return old === new || (old != null && new != null && callback.areItemsTheSame(old, new))
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val (old, new) = items(oldItemPosition, newItemPosition)
        return old === new || (old != null && new != null && callback.areContentsTheSame(old, new))
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val (old, new) = items(oldItemPosition, newItemPosition)
        return if (old != null && new != null) callback.getChangePayload(old, new) else null
    }
}
