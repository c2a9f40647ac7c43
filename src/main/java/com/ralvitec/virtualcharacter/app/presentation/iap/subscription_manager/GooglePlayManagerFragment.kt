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
import com.google.android.gms.internal.play_billing.f2_2
import databinding.GooglePlayManagerBinding
import extensions.setOnClick
import insets.handleInsets
import lifecycle.launchWhenStarted

/**
 * Subscription management screen. Back pops the stack, and the restore button passes the store's
 * subscriptions address to openUrl.
 */
class GooglePlayManagerFragment : BaseFragment<GooglePlayManagerBinding>() {
    override fun inflateBinding(inflater: LayoutInflater): GooglePlayManagerBinding {
        // Inflated without a parent, so layout_ attributes on the root tag of the layout are not
        // applied here.
        val view = inflater.inflate(R.layout.fragment_google_play_manager, null, false)
        // Each lookup updates the id that is reported when a required child view is missing
        var missingId = R.id.back
        run {
            val back = f2_2.o(R.id.back, view) as ImageView? ?: return@run
            missingId = R.id.btn_restore_purchase
            val btnRestorePurchase = f2_2.o(R.id.btn_restore_purchase, view) as TextView? ?: return@run
            missingId = R.id.description_app_uninstall
            val descriptionAppUninstall = f2_2.o(R.id.description_app_uninstall, view) as TextView? ?: return@run
            missingId = R.id.description_premium
            val descriptionPremium = f2_2.o(R.id.description_premium, view) as TextView? ?: return@run
            missingId = R.id.description_sub_cancel
            val descriptionSubCancel = f2_2.o(R.id.description_sub_cancel, view) as TextView? ?: return@run
            missingId = R.id.layout_footer
            val layoutFooter = f2_2.o(R.id.layout_footer, view) as LinearLayout? ?: return@run
            missingId = R.id.title_app_uninstall
            val titleAppUninstall = f2_2.o(R.id.title_app_uninstall, view) as TextView? ?: return@run
            missingId = R.id.title_premium
            val titlePremium = f2_2.o(R.id.title_premium, view) as TextView? ?: return@run
            missingId = R.id.title_sub_cancel
            val titleSubCancel = f2_2.o(R.id.title_sub_cancel, view) as TextView? ?: return@run
            missingId = R.id.title_toolbar
            val titleToolbar = f2_2.o(R.id.title_toolbar, view) as TextView? ?: return@run
            missingId = R.id.toolbar
            val toolbar = f2_2.o(R.id.toolbar, view) as FrameLayout? ?: return@run
            return GooglePlayManagerBinding(
                view as FrameLayout, back, btnRestorePurchase, descriptionAppUninstall,
                descriptionPremium, descriptionSubCancel, layoutFooter, titleAppUninstall,
                titlePremium, titleSubCancel, titleToolbar, toolbar
            )
        }
        // getResourceName returns the "package:id/name" form, which makes the exception name the
        // missing child, e.g. "...:id/toolbar".
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupWindowInsets() {
        // Padding goes on the fragment's view: status bar inset on top and navigation bar inset at
        // the bottom. The third inset value is not used.
        binding.root.handleInsets { status, navigation, _ ->
            requireView().updatePadding(
                bottom = navigation,
                top = status
            )
        }
    }

    override fun setupListeners() {
        binding.apply {
            back.setOnClick { requireActivity().onBackPressedDispatcher.onBackPressed() }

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
