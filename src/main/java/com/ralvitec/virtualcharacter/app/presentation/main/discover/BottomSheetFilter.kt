/*
 * A bottom-sheet dialog where the user picks gender, age range and style tags for the discover
 * list, and each tap becomes an event on the activity-scoped DiscoverViewModel. The sheet is
 * expanded when shown and then locked in onStart so it cannot be dragged or hidden by swiping.
 * Style tags come from the view model's tag LiveData and fill a wrapping flex list. Apply sends
 * FilterEvent and then dismisses, Reset sends ClearFilterEvent and keeps the sheet open, and the
 * close icon dismisses without sending anything.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.discover

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.ralvitec.virtualcharacter.app.R
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.BottomSheetFilterBinding
import app.discover.BottomSheetSelectionHandler
import app.discover.DiscoverGenderFilter
import app.discover.FilterEvent
import app.discover.SetFilterAgeRangeTemp
import app.createcharacter.SwitchCallable
import discover.ClearFilterEvent
import app.adapters.OptionListAdapter
import kotlinx.coroutines.launch
import app.coroutines.TaskContinuation

@AndroidEntryPoint
class BottomSheetFilter : Hilt_BottomSheetFilter() {

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BottomSheetFilterBinding
    lateinit var styleAdapter: OptionListAdapter
    /**
     * Activity scope means this sheet and DiscoverFragment share one view model, so selections
     * outlive the dialog.
     */
    val viewModel by activityViewModels<DiscoverViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws ClassCastException if the superclass ever returns a plain Dialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container only exists after the dialog is shown, so expansion waits for the
        // show listener.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before onCreateDialog builds the dialog, which is why it sits in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.Theme_MaterialComponents_Light_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater rather than the passed inflater, and does not
        // attach to container.
        binding = BottomSheetFilterBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Safe cast, so onStart does nothing if there is no dialog yet.
        val dialog = dialog as? BottomSheetDialog
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            // Fitting to contents with skipCollapsed means the sheet jumps straight to full
            // content height. With hiding and dragging off, it can only close through dismiss or
            // cancel.
            behavior.isFitToContents = true
            behavior.skipCollapsed = true
            behavior.isHideable = false
            behavior.isDraggable = false
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Tracking.logPopup(BottomSheetFilter::class.java.simpleName)

        styleAdapter = OptionListAdapter(BottomSheetSelectionHandler(this, 0), SwitchCallable(this, 6))
        // A row direction with wrap lays tag chips left to right and starts new lines instead of
        // scrolling sideways.
        val layoutManagerStyle = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }

        binding.rvStyle.apply {
            adapter = styleAdapter
            layoutManager = layoutManagerStyle
        }
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.getListTag().observe(viewLifecycleOwner) { tags ->
            styleAdapter.submitList(tags)
        }

        binding.cancelIc.setOnClickListener {
            dismiss()
        }
        binding.btnReset.setOnClickListener {
            // Reset leaves the sheet open so the cleared selection stays visible.
            viewModel.onEvent(ClearFilterEvent)
        }
        binding.btnApply.setOnClickListener {
            // The event is sent before dismiss, while the fragment is still attached.
            viewModel.onEvent(FilterEvent)
            dismiss()
        }
        binding.btnMale.setOnClickListener {
            // Gender codes are 0, 1 and 2, assigned to the male, female and non-binary buttons in
            // that order.
            viewModel.onEvent(DiscoverGenderFilter(0))
        }
        binding.btnFemale.setOnClickListener {
            viewModel.onEvent(DiscoverGenderFilter(1))
        }
        binding.btnNonBinary.setOnClickListener {
            viewModel.onEvent(DiscoverGenderFilter(2))
        }
        binding.btnAgeUnder18.setOnClickListener {
            // Adjacent ranges share endpoints (18, 25, 35), so whether a boundary age matches one
            // or two ranges depends on how the view model compares bounds.
            viewModel.onEvent(SetFilterAgeRangeTemp(1, 18))
        }
        binding.btnAge1825.setOnClickListener {
            viewModel.onEvent(SetFilterAgeRangeTemp(18, 25))
        }
        binding.btnAge2535.setOnClickListener {
            viewModel.onEvent(SetFilterAgeRangeTemp(25, 35))
        }
        binding.btnAgeOver35.setOnClickListener {
            // The open-ended "over 35" range is capped at 100.
            viewModel.onEvent(SetFilterAgeRangeTemp(35, 100))
        }
        // The buttons show the pending filter (TaskContinuation 2 follows filterTemp).
        viewLifecycleOwner.lifecycleScope.launch { TaskContinuation(2, this@BottomSheetFilter).invoke(this) }

    }
}
