/*
 * RecyclerView list adapter whose mode is fixed by the constructor: persona tag chips or suggested
 * chat lines. Both the create and bind steps branch on mode rather than on view type, so items
 * must be PersonaTag objects in mode 0 and Strings in mode 1. Rows are inflated by hand and fail
 * fast if a required child view is missing. Each row's clicks go through ClickDispatcher together
 * with the bound item.
 */
package app.presentation.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ClickDispatcher
import app.adapters.ItemDiffCallback
import app.ui.binding.CardViewBinding
import app.ui.binding.GemsBinding
import app.valvalio.ValvaLioFragmentCallback
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import androidx.viewbinding.ViewBindings
import hi.l as DispatchLambda
import hi.l
import suggest.SuggestChatViewHolder

class ChatAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    // 0 lists persona tags, 1 lists suggested chat lines
    val mode: Int

    /**
     * Holders receive this value when they are created, so tag holders created before it is
     * assigned keep null.
     */
    var onSuggestClick: l? = null

    /**
     * Tag mode, which uses the caller's diffing configuration.
     */
    constructor(config: AsyncDifferConfig<Any>) : super(config) {
        mode = 0
    }

    /**
     * Suggest mode, which diffs with ItemDiffCallback(8) and stores the fragment callback as the
     * click handler.
     */
    constructor(onSuggestChatClick: ValvaLioFragmentCallback) : super(ItemDiffCallback(8)) {
        mode = 1
        this.onSuggestClick = onSuggestChatClick
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tag_for_you, parent, false)
                // A null result aborts creation with a NullPointerException that names the missing
                // id's resource.
                val tagView = ViewBindings.findChildViewById(view, R.id.tagCharacter) as AppCompatTextView?
                if (tagView == null) {
                    val resourceName = view.resources.getResourceName(R.id.tagCharacter)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                // The layout root must be a ConstraintLayout, otherwise this cast throws.
                val binding = GemsBinding(view as ConstraintLayout, tagView, 1)
                PersonaTagViewHolder(
                    binding,
                    onSuggestClick as DispatchLambda?
                )
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_suggest_chat, parent, false)
                // The root must be a CardView, and it is passed as both the binding root and the
                // clickable card.
                val cardView = view as CardView
                val suggestView = ViewBindings.findChildViewById(view, R.id.tv_suggest) as TextView?
                if (suggestView == null) {
                    val resourceName = view.resources.getResourceName(R.id.tv_suggest)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                val binding = CardViewBinding(cardView, cardView, suggestView, 0)
                SuggestChatViewHolder(
                    this,
                    binding
                )
            }

        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        when (mode) {

            0 -> {
                // Both casts assume the holder and item match the current mode; mismatched data
                // throws ClassCastException.
                val tagHolder = holder as PersonaTagViewHolder
                val tag = getItem(position) as PersonaTag
                // Keeps only ASCII letters, digits and whitespace; for example "Sci-Fi!" becomes
                // "SciFi".
                val tagName = tag.name.replace(Regex("[^A-Za-z0-9\\s]"), "")
                val binding = tagHolder.binding
                val tagView = binding.numGems as AppCompatTextView
                tagView.text = tagName
                // Pick the tag background from the adapter position, wrapping every five items
                val colorIndex =
                    if (tagHolder.absoluteAdapterPosition / 5 == 0) {
                        tagHolder.absoluteAdapterPosition
                    } else {
                        tagHolder.absoluteAdapterPosition % 5
                    }
                // Position 7 gives 7 % 5 = 2 and therefore bg_item_tag_3. A position of -1 gives
                // -1, so no branch matches and the background is left unchanged.
                when (colorIndex) {
                    0 -> {
                        // Only the very first item gets bg_item_tag_1; positions 5, 10, 15 and so
                        // on get bg_item_tag_6. Tag clicks use ClickDispatcher kind 3 with the
                        // holder.
                        if (tagHolder.absoluteAdapterPosition == 0) {
                            tagView.setBackgroundResource(R.drawable.bg_item_tag_1)
                        } else {
                            tagView.setBackgroundResource(R.drawable.bg_item_tag_6)
                        }
                    }
                    1 -> tagView.setBackgroundResource(R.drawable.bg_item_tag_2)
                    2 -> tagView.setBackgroundResource(R.drawable.bg_item_tag_3)
                    3 -> tagView.setBackgroundResource(R.drawable.bg_item_tag_4)
                    4 -> tagView.setBackgroundResource(R.drawable.bg_item_tag_5)
                    5 -> tagView.setBackgroundResource(R.drawable.bg_item_tag_6)
                }
                (binding.root as ConstraintLayout).setOnClickListener(ClickDispatcher(3, tagHolder, tag))
            }

            else -> {
                val suggestHolder = holder as SuggestChatViewHolder
                // In suggest mode each item is the suggestion text itself.
                val suggest = getItem(position) as String
                val binding = suggestHolder.binding
                // Card clicks go through ClickDispatcher kind 5, which receives the adapter rather
                // than the holder.
                binding.label.text = suggest
                (binding.container as CardView).setOnClickListener(ClickDispatcher(5, suggestHolder.adapter, suggest))
            }
        }


    }


}
