package suggest

import androidx.recyclerview.widget.RecyclerView
import app.presentation.chat.ChatAdapter
import app.ui.binding.CardViewBinding

/** Row holder of a suggested reply: its card binding and the adapter that handles its tap. */
class SuggestChatViewHolder(val adapter: ChatAdapter, val binding: CardViewBinding) :
    RecyclerView.ViewHolder(binding.root)
