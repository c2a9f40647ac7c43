/*
 * Shows one user message as a text row in the chat list. initializeViewBinding wraps the layout's
 * message view in a CaptionBinding. bind fills in the text and wires the listeners: a tap logs
 * click_message_user and calls onClickListener, and a long press logs copy_message_user and calls
 * onCopyClickListener.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvitec.virtualcharacter.app.R
import com.core.adslib.sdk.ads.tracking.event.Tracking
import androidx.viewbinding.ViewBindings
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding.CaptionBinding
import extensions.setGone
import extensions.setVisible
import app.model.chat.UserMessage

data class UserMessageBindableItem(val userMessage: UserMessage, private val onClickListener: () -> Unit, private val onCopyClickListener: () -> Unit) : BindableItem<CaptionBinding>() {
    override fun bind(binding: CaptionBinding, position: Int) {
        binding.captionText.apply {
            text = userMessage.message
            // An empty message hides the text view. The else branch shows it again, since a
            // recycled view may have been hidden for an earlier empty message.
            if(userMessage.message.isEmpty())
                setGone()
            else
                setVisible()
            setOnClickListener {
                Tracking.logClickButton("click_message_user")
                onClickListener.invoke()
            }
            setOnLongClickListener {
                Tracking.logClickButton("copy_message_user")
                onCopyClickListener.invoke()
                // Returning true consumes the long press, so it is not also handled as a click.
                true
            }
        }
        // Taps outside the text reach the root and call onClickListener without logging a tracking
        // event.
        binding.root.setOnClickListener {
            onClickListener.invoke()
        }
    }

    override fun initializeViewBinding(view: View): CaptionBinding {
        val message = ViewBindings.findChildViewById(view, R.id.message) as TextView?
        if (message == null) {
            val resourceName = view.resources.getResourceName(R.id.message)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return CaptionBinding(view as ConstraintLayout, message)
    }

    override fun getLayout(): Int {
        return R.layout.item_chat_user_message
    }
}
