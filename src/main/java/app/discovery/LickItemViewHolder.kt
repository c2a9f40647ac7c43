/*
 * Holds a context, a character card binding and a search callback; ImageLoadCallback kind 0 hides
 * views in this binding.
 */
package app.discovery

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.observers.SearchChildCallback
import app.ui.binding.CharacterCardBinding

class LickItemViewHolder(
    val context: Context,
    val binding: CharacterCardBinding,
    val onLickItems: SearchChildCallback
) : RecyclerView.ViewHolder(binding.rootLayout)
