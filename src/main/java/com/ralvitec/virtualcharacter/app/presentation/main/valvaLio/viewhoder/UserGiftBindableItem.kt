/*
 * Shows a user's gift in the chat list as a row with a single image. initializeViewBinding wraps
 * the image of the inflated item_chat_user_gift layout in an ImageOnlyBinding. bind sets the
 * gift's drawable resource and sends any tap on the row to onClickListener.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvitec.virtualcharacter.app.R
import androidx.viewbinding.ViewBindings
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding.ImageOnlyBinding
import model.UserGift

data class UserGiftBindableItem(private val userGift: UserGift, private val onClickListener: () -> Unit) : BindableItem<ImageOnlyBinding>() {
    override fun bind(binding: ImageOnlyBinding, position: Int) {
        binding.image.setImageResource(userGift.imageRes)
        binding.root.setOnClickListener {
            onClickListener.invoke()
        }
    }

    /**
     * Fails straight away, naming the missing image view's resource, and the cast throws unless
     * the root is a ConstraintLayout.
     */
    override fun initializeViewBinding(view: View): ImageOnlyBinding {
        val image = ViewBindings.findChildViewById(view, R.id.image) as ImageView?
        if (image == null) {
            val resourceName = view.resources.getResourceName(R.id.image)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return ImageOnlyBinding(view as ConstraintLayout, image)
    }

    override fun getLayout(): Int {
        return R.layout.item_chat_user_gift
    }

    companion object {
        // The row's click, as the shared click listeners (app.handlers.ClickDispatcher,
        // app.presentation.click.ViewClickRouter) call it.
        fun onGiftClick(item: UserGiftBindableItem, view: View) = item.onClickListener.invoke()
    }
}
