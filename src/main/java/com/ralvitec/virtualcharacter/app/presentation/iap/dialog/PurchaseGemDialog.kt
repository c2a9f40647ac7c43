/*
 * Shows a dialog that tells the user how many gems a purchase granted. The amount is read once,
 * lazily, from the fragment arguments and shown in the gem_reward text as "x" followed by the
 * number. The got_it and close buttons each hand the dialog to a PurchaseGemClickListener, with
 * the values 0 and 1. When observers are set up, a coroutine tied to the dialog's lifecycle is
 * started through CloseUtils. The binding is built by looking up each required child view in turn
 * and failing on the first one that is absent.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.dialog

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.base.BaseDialogFragment
import androidx.viewbinding.ViewBindings
import databinding.DialogPurchaseGemBinding
import extensions.singleClick
import app.ui.iap.PurchaseGemClickListener
import app.coroutines3.UiCoroutineLambda
import utils.CloseUtils

class PurchaseGemDialog : BaseDialogFragment<DialogPurchaseGemBinding>() {

    /**
     * The lazy value is read as a Number in loadData; any other type fails the cast there.
     */
    // SwitchCallable's case 17, which stays out with the screens it also serves.
    private val gemReward by lazy { arguments?.getInt("GEM_REWARD") ?: 0 }

    /**
     * With cancelable turned off, back presses and outside touches do not close the dialog, so it
     * stays until something dismisses it, such as the button handlers.
     */
    init {
        isCancelable = false
    }

    override fun setupListeners() {
        binding.gotIt.singleClick(PurchaseGemClickListener(this, 0))

        binding.close.singleClick(PurchaseGemClickListener(this, 1))
    }

    override fun setupObservers() {
        CloseUtils.launchOnLifecycle(this, UiCoroutineLambda(27, this, null))
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogPurchaseGemBinding {
        // The layout is inflated with no parent and is not attached, so the root's layout params
        // are not resolved against any container.
        val view = inflater.inflate(R.layout.dialog_purchase_gem, null, false)
        // Every child view is required; the first one missing is reported by its resource name.
        var id = R.id.close
        val closeView = ViewBindings.findChildViewById<ImageView>(view, R.id.close)
        if (closeView != null) {
            id = R.id.gem_reward
            val gemRewardView = ViewBindings.findChildViewById<TextView>(view, R.id.gem_reward)
            if (gemRewardView != null) {
                id = R.id.got_it
                val gotItView = ViewBindings.findChildViewById<TextView>(view, R.id.got_it)
                if (gotItView != null) {
                    id = R.id.img_gem_welcome
                    // This image must be present, but it is only checked and is not kept in the
                    // binding.
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.img_gem_welcome) != null) {
                        id = R.id.title
                        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                        if (titleView != null) {
                            return DialogPurchaseGemBinding(
                                view as FrameLayout,
                                closeView,
                                gemRewardView,
                                gotItView,
                                titleView
                            )
                        }
                    }
                }
            }
        }
        // id holds the last view that was looked up, so if got_it is missing the message names
        // got_it rather than close.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun loadData() {
        // A reward of 50 shows as x50; with no arguments or no GEM_REWARD key, getInt gives 0 and
        // the text reads x0.
        binding.gemReward.text = "x" + (gemReward as Number).toInt()
    }
}
