/*
 * Holds a RewardActionBinding row, whose root must be a RelativeLayout, plus a context and
 * unlock-click callback.
 */
package app.ralverio

import android.content.Context
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RewardActionBinding

class UnlockViewHolder(
    val context: Context,
    val binding: RewardActionBinding,
    @JvmField
    val onUnlockLevelClick: (Any?) -> Any?
) : RecyclerView.ViewHolder(binding.root as RelativeLayout) {
}
