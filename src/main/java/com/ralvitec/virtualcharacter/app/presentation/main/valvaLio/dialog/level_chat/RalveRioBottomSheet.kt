/*
 * Bottom sheet that shows the intimacy level between the user and a character: both avatars, the
 * level text, a progress bar with its numbers, a hint about the next level, and the list of all
 * levels. onCreateView inflates the layout and builds the binding by hand. onViewCreated creates
 * the list adapter and starts collecting the view model's uiState on the view lifecycle. Only
 * after that does it ask the view model to load. show and dismiss are guarded against repeat calls
 * and swallow exceptions. The sheet is shown expanded and cannot be dragged.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat

import app.adapters.MixedListAdapter
import app.presentation.callbacks.LambdaDispatcher
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager as n1
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.core.adslib.sdk.ads.tracking.event.Tracking
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import dagger.hilt.android.AndroidEntryPoint
import databinding.LevelChatBottomSheetBinding
import kotlinx.coroutines.launch
import scopes.launchInViewScope
import app.coroutines3.OnboardFragmentInjectionTarget
import kotlinx.coroutines.CoroutineScope

@AndroidEntryPoint

class RalveRioBottomSheet : Hilt_RalveRioBottomSheet() {

    /**
     * Scoped to this fragment, so its SavedStateHandle receives this fragment's arguments, which
     * is where RalveRioVM reads its chat and character ids.
     */
    val viewModel by viewModels<RalveRioVM>()
    /**
     * Assigned in onViewCreated; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var intimacyAdapter: MixedListAdapter
    /**
     * Assigned in onCreateView before the root is returned, so onViewCreated and onStart can rely
     * on it.
     */
    lateinit var binding: LevelChatBottomSheetBinding

    /**
     * Does nothing when the sheet is not visible. Any exception from the base dismiss is printed
     * and swallowed instead of crashing.
     */
    override fun dismiss() {
        if (isVisible) {
            try {
                super.dismiss()
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
    }

    @Override
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the base class creates a BottomSheetDialog; otherwise it throws
        // ClassCastException here.
        val dialog = super.onCreateDialog(savedInstanceState) as com.google.android.material.bottomsheet.BottomSheetDialog

        dialog.setOnShowListener {
            // Sets the behavior state to 3 as soon as the dialog is shown; onStart applies the
            // same value again.
            dialog.behavior.state = 3
        }
        return dialog
    }

    override fun show(manager: n1, tag: String?) {
        // A visible sheet is not shown a second time.
        if (isVisible) return
        try {
            // Removes this fragment synchronously with commitNow before showing it. A leftover
            // instance from an earlier show would otherwise make the add inside super.show fail
            // because the fragment is already added.
            val transaction = manager.beginTransaction()
            transaction.remove(this)
            transaction.commitNow()
            super.show(manager, tag)
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is created, so the theme applies to it.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container is passed only for layout params; attachToRoot is false because the
        // FragmentManager attaches the view.
        val view = inflater.inflate(R.layout.level_chat_bottom_sheet, container, false)
        // Holds the id currently being looked up, so the exception names the first missing view.
        var id = R.id.aiAvatar
        val aiAvatar = ViewBindings.findChildViewById(view, R.id.aiAvatar) as ShapeableImageView?
        if (aiAvatar != null) {
            id = R.id.btnClose
            val btnClose = ViewBindings.findChildViewById(view, R.id.btnClose) as AppCompatImageView?
            if (btnClose != null) {
                id = R.id.containerPoint
                // containerPoint, groupLevel, header and icHeart are only checked for presence;
                // they are not stored in the binding.
                if ((ViewBindings.findChildViewById(view, R.id.containerPoint) as LinearLayout?) != null) {
                    id = R.id.groupLevel
                    if ((ViewBindings.findChildViewById(view, R.id.groupLevel) as ConstraintLayout?) != null) {
                        id = R.id.header
                        if ((ViewBindings.findChildViewById(view, R.id.header) as ConstraintLayout?) != null) {
                            id = R.id.icHeart
                            if ((ViewBindings.findChildViewById(view, R.id.icHeart) as AppCompatImageView?) != null) {
                                id = R.id.intimacy_progress
                                val intimacyProgress = ViewBindings.findChildViewById(view, R.id.intimacy_progress) as ProgressBar?
                                if (intimacyProgress != null) {
                                    id = R.id.rv_intimacy_levels
                                    val rvIntimacyLevels = ViewBindings.findChildViewById(view, R.id.rv_intimacy_levels) as RecyclerView?
                                    if (rvIntimacyLevels != null) {
                                        id = R.id.title
                                        val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
                                        if (title != null) {
                                            id = R.id.titleLevel
                                            val titleLevel = ViewBindings.findChildViewById(view, R.id.titleLevel) as AppCompatTextView?
                                            if (titleLevel != null) {
                                                id = R.id.tvLevel
                                                val tvLevel = ViewBindings.findChildViewById(view, R.id.tvLevel) as TextView?
                                                if (tvLevel != null) {
                                                    id = R.id.tvProgressValue
                                                    val tvProgressValue = ViewBindings.findChildViewById(view, R.id.tvProgressValue) as TextView?
                                                    if (tvProgressValue != null) {
                                                        id = R.id.tvUpgradeInfo
                                                        val tvUpgradeInfo = ViewBindings.findChildViewById(view, R.id.tvUpgradeInfo) as TextView?
                                                        if (tvUpgradeInfo != null) {
                                                            id = R.id.userAvatar
                                                            val userAvatar = ViewBindings.findChildViewById(view, R.id.userAvatar) as ShapeableImageView?
                                                            if (userAvatar != null) {
                                                                // Throws ClassCastException if the layout root is
                                                                // not a LinearLayout.
                                                                val root = view as LinearLayout
                                                                binding = LevelChatBottomSheetBinding(
                                                                    root, aiAvatar, btnClose, intimacyProgress,
                                                                    rvIntimacyLevels, title, titleLevel, tvLevel,
                                                                    tvProgressValue, tvUpgradeInfo, userAvatar
                                                                )
                                                                return root
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged each time the view is created, including after recreation.
        Tracking.logPopup("RalveRioBottomSheet")

        // A new adapter is created for each view instance, so it never outlives the RecyclerView
        // it is attached to.
        intimacyAdapter = MixedListAdapter(requireContext(), LambdaDispatcher(this, 26))
        binding.rvIntimacyLevels.adapter = intimacyAdapter

        // Collection is cancelled when the view is destroyed. The StateFlow replays its current
        // value, so the placeholder state renders first and loaded data replaces it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { uiState ->
                binding.apply {
                    // Load user's avatar
                    Glide.with(root)
                        .load(uiState.userAvatar)
                        .circleCrop()
                        .into(userAvatar)

                    // Load AI avatar
                    Glide.with(root)
                        .load(uiState.aiAvatar)
                        .circleCrop()
                        .into(aiAvatar)

                    tvLevel.text = uiState.currentLevelText
                    tvProgressValue.text = uiState.progressText
                    tvUpgradeInfo.text = uiState.upgradeInfoText

                    // Keeps the maximum at 1 or more. For example, no levels and a score of 0
                    // gives progressMax 0, which becomes max 1 with progress 0.
                    intimacyProgress.max = maxOf(uiState.progressMax, 1)
                    // Set after max because ProgressBar clamps progress to the current max; the
                    // reverse order could clip the value against the old max.
                    intimacyProgress.progress = uiState.progressCurrent

                    // Passes a fresh list object on every emission rather than the list held in
                    // uiState.
                    intimacyAdapter.submitList(uiState.levelsForAdapter.toMutableList())
                }
            }
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        // Runs on every view creation, so a recreated sheet reloads even though the view model
        // survives.
        viewModel.loadInitialData()
        launchInViewScope(OnboardFragmentInjectionTarget(17, this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onStart() {
        super.onStart()

        // The transparent window background lets the sheet layout's own background show.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Dims the content behind the sheet by half.
        dialog?.window?.setDimAmount(0.5f)

        (dialog as? com.google.android.material.bottomsheet.BottomSheetDialog)?.apply {
            behavior.apply {
                skipCollapsed = false
                // Dragging is disabled, so the sheet closes only through the close button, back,
                // or an outside tap.
                isDraggable = false
                state = 3
            }

            // Allows cancel by back press and by touching outside, in addition to btnClose.
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }
}
