/*
 * Shows a notice that a purchase is pending, which the user closes through a single-click handler
 * on got_it. When observers are set up, a coroutine bound to the dialog's lifecycle is started
 * through CloseUtils. The binding needs description, got_it, img_gem_welcome and title under a
 * FrameLayout root, and inflation throws, naming the first of these views that is not found.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.dialog

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.base.BaseDialogFragment
import androidx.viewbinding.ViewBindings
import databinding.DialogPurchasePendingBinding
import extensions.singleClick
import app.coroutines3.UiCoroutineLambda
import utils.CloseUtils

class PurchasePendingDialog : BaseDialogFragment<DialogPurchasePendingBinding>() {

    /**
     * Back presses and outside touches do not dismiss the dialog; only the got_it handler in this
     * class calls dismiss.
     */
    init {
        isCancelable = false
    }

    override fun setupListeners() {
        // ViewClickRouter's case 6, which stays out with the screens it also serves.
        binding.gotIt.singleClick { dismiss() }
    }

    override fun setupObservers() {
        CloseUtils.launchOnLifecycle(this, UiCoroutineLambda(28, this, null))
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogPurchasePendingBinding {
        val view = inflater.inflate(R.layout.dialog_purchase_pending, null, false)
        // Every child view is required; the first one missing is reported by its resource name.
        var id = R.id.description
        val descriptionView = ViewBindings.findChildViewById<TextView>(view, R.id.description)
        if (descriptionView != null) {
            id = R.id.got_it
            val gotItView = ViewBindings.findChildViewById<TextView>(view, R.id.got_it)
            if (gotItView != null) {
                id = R.id.img_gem_welcome
                // img_gem_welcome must exist, but it is not passed into the binding.
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.img_gem_welcome) != null) {
                    id = R.id.title
                    val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    if (titleView != null) {
                        // A root that is not a FrameLayout fails here with a ClassCastException
                        // rather than the missing-view message.
                        return DialogPurchasePendingBinding(
                            view as FrameLayout,
                            descriptionView,
                            gotItView,
                            titleView
                        )
                    }
                }
            }
        }
        // This is reached only when a lookup returned null; a missing title, for example, leaves
        // id at R.id.title.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
