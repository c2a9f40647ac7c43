/*
 * Shows a bottom sheet dialog with a Groupie list and its own sheet-scoped TopUpVM. It routes
 * cancel and watch-ad taps through a shared click listener by index. Each time it starts, it
 * forces the sheet to stay fully expanded and fixed in place. It starts its screen observer job
 * from setupViews and supplies the home reward ad loading through loadRewardAd.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.top_up.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.ralvitec.virtualcharacter.app.R
import app.solletix.SolleTixClickListener
import com.ralvitec.virtualcharacter.app.lifecycle.launchWithLifecycle
import app.presentation.callbacks.ScreenObserverJob
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.TopUpVM
import com.ralvitec.virtualcharacter.app.ui.binding.DialogSolleTixBinding
import com.core.adslib.sdk.ads.AdManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SolleTixBottomSheet : BaseBindingBottomSheetFragment<DialogSolleTixBinding>() {

    /**
     * Scoped to this sheet, so it is a separate instance from the one in TopUpFragment.
     */
    val viewModel: TopUpVM by viewModels()
    private val adapter = GroupieAdapter()

    override fun inflateBinding(inflater: LayoutInflater): DialogSolleTixBinding {
        return DialogSolleTixBinding.inflate(inflater)
    }


    /**
     * The sheet container is looked up after super.onStart, when the dialog has been shown. If the
     * dialog is not a BottomSheetDialog or the container is missing, nothing changes.
     */
    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.findViewById<View?>(R.id.design_bottom_sheet)?.let {
            // Skipping the collapsed state and turning off hiding and dragging keep the sheet
            // fully expanded, so it cannot be swiped down or dismissed by dragging.
            val behavior = BottomSheetBehavior.from(it)
            behavior.isFitToContents = true
            behavior.skipCollapsed = true
            behavior.isHideable = false
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

        }
    }

    override fun setupViews() {

        binding.rcv.adapter = adapter

        // The index selects the action of the shared listener: cancel, watch ad
        binding.btnCancel.setOnClickListener(SolleTixClickListener(this, 0))
        binding.subViewRewards.action.setOnClickListener(SolleTixClickListener(this, 1))

        // The observer job is started from setupViews, with its own screen identifier.
        launchWithLifecycle(ScreenObserverJob(23, this, null))
    }

    override fun loadRewardAd() {
        // When initRewardHome returns null, the load call is skipped.
        AdManager.initRewardHome(requireActivity())?.load(requireActivity())
    }
}
