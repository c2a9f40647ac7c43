/*
 * Shows a screen about a store subscription, with a back button and a restore button that hands
 * the store's subscriptions page address to ActivityNavigator.openUrl. inflateBinding builds the
 * view binding by hand from the inflated layout. The base fragment's hooks then use that binding
 * to pad the root for the system bars and to wire the two clicks.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.subscription_manager

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updatePadding
import app.helpers.ActivityNavigator
import app.ui.bottomsheet.BaseFragment
import com.ralvitec.virtualcharacter.app.R
import androidx.viewbinding.ViewBindings
import databinding.GooglePlayManagerBinding
import extensions.setOnClick
import insets.handleInsets
import lifecycle.launchWhenStarted

class GooglePlayManagerFragment : BaseFragment<GooglePlayManagerBinding>() {
    override fun inflateBinding(inflater: LayoutInflater): GooglePlayManagerBinding {
        // The layout is inflated with no parent, so any layout_ attributes on the layout's root
        // are not applied to it.
        val view = inflater.inflate(R.layout.fragment_google_play_manager, null, false)
        // Each lookup updates the id that is reported when a required child view is missing
        var missingId = R.id.back
        run {
            val back = ViewBindings.findChildViewById(view, R.id.back) as ImageView? ?: return@run
            missingId = R.id.btn_restore_purchase
            val btnRestorePurchase = ViewBindings.findChildViewById(view, R.id.btn_restore_purchase) as TextView? ?: return@run
            missingId = R.id.description_app_uninstall
            val descriptionAppUninstall = ViewBindings.findChildViewById(view, R.id.description_app_uninstall) as TextView? ?: return@run
            missingId = R.id.description_premium
            val descriptionPremium = ViewBindings.findChildViewById(view, R.id.description_premium) as TextView? ?: return@run
            missingId = R.id.description_sub_cancel
            val descriptionSubCancel = ViewBindings.findChildViewById(view, R.id.description_sub_cancel) as TextView? ?: return@run
            missingId = R.id.layout_footer
            val layoutFooter = ViewBindings.findChildViewById(view, R.id.layout_footer) as LinearLayout? ?: return@run
            missingId = R.id.title_app_uninstall
            val titleAppUninstall = ViewBindings.findChildViewById(view, R.id.title_app_uninstall) as TextView? ?: return@run
            missingId = R.id.title_premium
            val titlePremium = ViewBindings.findChildViewById(view, R.id.title_premium) as TextView? ?: return@run
            missingId = R.id.title_sub_cancel
            val titleSubCancel = ViewBindings.findChildViewById(view, R.id.title_sub_cancel) as TextView? ?: return@run
            missingId = R.id.title_toolbar
            val titleToolbar = ViewBindings.findChildViewById(view, R.id.title_toolbar) as TextView? ?: return@run
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as FrameLayout? ?: return@run
            // The layout root must be a FrameLayout, or this cast throws ClassCastException.
            return GooglePlayManagerBinding(
                view as FrameLayout, back, btnRestorePurchase, descriptionAppUninstall,
                descriptionPremium, descriptionSubCancel, layoutFooter, titleAppUninstall,
                titlePremium, titleSubCancel, titleToolbar, toolbar
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupWindowInsets() {
        // Pads the fragment's view by the status-bar size at the top and the navigation-bar size
        // at the bottom, and does this each time insets are delivered. The third value passed to
        // the callback is not used.
        binding.root.handleInsets { status, navigation, _ ->
            requireView().updatePadding(
                bottom = navigation,
                top = status
            )
        }
    }

    override fun setupListeners() {
        binding.apply {
            // Goes through the activity's back dispatcher rather than popping the fragment
            // directly. Any registered back callbacks get the press first, and the default back
            // action runs only if none of them handles it.
            back.setOnClick { requireActivity().onBackPressedDispatcher.onBackPressed() }

            // Passes the fixed address of the store account's subscriptions page, with the
            // fragment's context, to ActivityNavigator.
            btnRestorePurchase.setOnClick {
                ActivityNavigator.openUrl(requireContext(), "https://play.google.com/store/account/subscriptions")
            }
        }
    }

    override fun observeState() {
        launchWhenStarted {

        }
    }
}
