/*
 * Fills one chat-list row from a ChatItem: the avatar through Glide, name, level, a preview of the
 * last message, the last-message time as HH:mm and a pin icon, plus click and long-click callbacks
 * supplied by the list owner. Groupie builds the binding through getLayout and
 * initializeViewBinding, then calls bind for each position. When the list changes, isSameAs pairs
 * old and new rows by chat id, and hasSameContentAs decides whether a paired row must be bound
 * again.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.chat.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.ralvitec.virtualcharacter.app.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import databinding.ItemChatCardBinding
import app.helpers.PriceTextUtils
import model.ChatItem
import timber.log.Timber
import ui.setGoneIf
import utils.dp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * As a data class, equals and hashCode also cover the context and both listener lambdas, so two
 * items for the same chat built with new lambdas are not equal.
 */
data class ChatItemBindableItem(
    private val context: Context,
    private val chatItem: ChatItem,
    private val onClickListener: () -> Unit,
    private val onLongClickListener: (View) -> Unit
) : BindableItem<ItemChatCardBinding>() {

    @SuppressLint("SetTextI18n")
    override fun bind(binding: ItemChatCardBinding, position: Int) {
        binding.apply {
            // Load avatar
            Glide.with(context)
                .load(chatItem.imageLink)
                .override(dp(52), dp(52))
                .downsample(DownsampleStrategy.AT_MOST)
                .placeholder(R.drawable.img_default_character)
                .error(R.drawable.img_default_character)
                .into(ivAvatar)

            // Set texts
            tvName.text = chatItem.name
            // Level 5 shows as Lvl.5; this fixed prefix is why SetTextI18n is suppressed.
            tvLevel.text = "Lvl.${chatItem.level}"

            // Set message
            val lastMessage = chatItem.lastMessage
            // A last message that is a URL is treated as a sent photo, so the row shows the name
            // followed by the localized sent-photo text instead of the link; a null message leaves
            // the preview empty.
            if (lastMessage != null && PriceTextUtils.isUrl(lastMessage)) {
                tvMessage.text = "${chatItem.name} ${context.getString(R.string.sent_you_the_photo)}"
            } else {
                tvMessage.text = lastMessage ?: ""
            }
            
            // Set timestamp
            tvTimestamp.text = formatTimeToHHMM(chatItem.lastMessageAt)
            
            // Show/hide pin icon
            ivPinIcon.setGoneIf(!chatItem.isPinned)

            // Listeners are set again on every bind, replacing those left by whichever item this
            // recycled view showed before.
            root.setOnClickListener {
                onClickListener.invoke()
            }
            
            root.setOnLongClickListener {
                onLongClickListener.invoke(it)
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                true
            }
        }
    }

    override fun getLayout() = R.layout.item_chat_card
    
    /**
     * Id, pin state and every shown field count as content, so an item whose message, time,
     * name, level or avatar changed is rebound.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        val otherItem = other as? ChatItemBindableItem
        return otherItem != null &&
                chatItem.id == otherItem.chatItem.id &&
                chatItem.isPinned == otherItem.chatItem.isPinned &&
                chatItem.lastMessage == otherItem.chatItem.lastMessage &&
                chatItem.lastMessageAt == otherItem.chatItem.lastMessageAt &&
                chatItem.name == otherItem.chatItem.name &&
                chatItem.level == otherItem.chatItem.level &&
                chatItem.imageLink == otherItem.chatItem.imageLink
    }
    
    /**
     * Identity is the chat id alone, so a chat keeps its row across updates and only
     * hasSameContentAs decides whether that row is bound again.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        val otherItem = other as? ChatItemBindableItem
        return otherItem != null && chatItem.id == otherItem.chatItem.id
    }
    
    override fun initializeViewBinding(view: View): ItemChatCardBinding {
        return ItemChatCardBinding.bind(view)
    }
    
    /**
     * Null or empty input, or text that does not match the pattern, gives an empty string, so a
     * bad timestamp blanks the time instead of breaking the bind.
     */
    private fun formatTimeToHHMM(dateString: String?): String {
        if (dateString.isNullOrEmpty()) return ""

        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            // The input is read as UTC to match the literal Z, while the output formatter keeps
            // the device zone, so a value ending in T14:05:09.123Z shows as 16:05 on a device at
            // UTC+2.
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            val date = inputFormat.parse(dateString)

            val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            outputFormat.format(date ?: Date())
        } catch (e: Exception) {
            // The tag and the raw string are logged so that malformed server timestamps can be
            // found later.
            Timber.tag("ListChatAdapter").e(e, "Error parsing date: $dateString")
            ""
        }
    }

    companion object {
        // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
        // app.presentation.click.ViewClickRouter) call it.
        fun bindClick(item: ChatItemBindableItem, view: View) = item.onClickListener.invoke()
    }
}
