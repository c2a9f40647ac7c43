/*
 * Holds a visual style row's binding and its owning adapter, whose selectedPosition binding reads.
 */
package app.adapters

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.PremiumCardBinding

class VisualStyleViewHolder(
    val adapter: VisualStyleAdapter,
    val binding: PremiumCardBinding
) : RecyclerView.ViewHolder(binding.root as LinearLayout)
