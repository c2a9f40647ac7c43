/*
 * Builds and drives the chat list screen on top of OnboardNativeFullFragment2. inflateBinding
 * turns the chat_fragment layout into a ChatFragmentBinding and throws if any expected view is
 * absent. The other overrides then use that binding: setupViews attaches the Groupie adapter to
 * the list and may show a rating dialog, setupListeners wires four click handlers,
 * setupWindowInsets handles insets on the root, and loadNativeAd shows or hides the ad container.
 * initData sends InitialChatEvent to ChatViewModel, and observeEvents hands StateObserverCoroutine
 * to CloseUtils.collectStarted for this fragment. Every override that reads binding needs
 * inflateBinding to have run first.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.chat

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.f1_2
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.setting.rating.RateDialog
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import com.xwray.groupie.GroupieAdapter

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import app.foryou.ForYouCallbacks

import app.helpers.SessionStore

import app.interop.ClickExtensions

import utils.CloseUtils
import kotlinx.coroutines.CoroutineScope

import app.cache.dao.DaoLambda

import app.observers.StateObserverCoroutine

import app.ui.ViewHelper

import binding.ChatFragmentBinding
import app.ui.binding.GemsBinding
import app.ui.binding.ShimmerContainerBinding

import app.chat.events.ChatFragmentClickListener
import app.chat.events.ChatRateDismissLambda
import chatui.InitialChatEvent
import chatui.OnboardNativeFullFragment2

@AndroidEntryPoint
class ChatFragment : OnboardNativeFullFragment2<ChatFragmentBinding>() {

    /**
     * Filled in by Hilt injection; reading it before injection throws
     * UninitializedPropertyAccessException. setupViews reads the rating preference from it.
     */
    @Inject
    lateinit var rxPreferences: SessionStore

    /**
     * A single adapter instance kept for the fragment's lifetime and attached to listChat in
     * setupViews.
     */
    val adapter = GroupieAdapter()
    /**
     * viewModels() creates the view model lazily on first access, scopes it to this fragment and
     * keeps it across configuration changes.
     */
    val viewModel: ChatViewModel by viewModels()

    /**
     * registerForActivityResult must be called while the fragment is being created, which is why
     * it is a property initializer and not a call made later from a click handler.
     */
    val launcherOpenStore = registerForActivityResult(f1_2(4), ForYouCallbacks(this, 18))

    override fun inflateBinding(inflater: LayoutInflater): ChatFragmentBinding {
        // Inflated with no parent and attachToRoot false, so the root view gets no layout params
        // from a container here.
        val view = inflater.inflate(R.layout.chat_fragment, null, false)
        // Each lookup records its id so that a missing view is reported by name
        var missingId = R.id.app_bar
        // Views are checked in a fixed order, and only the first absent one is reported. app_bar,
        // icChat, imgCheck, titleToolBar, tvIntroChat, tvTitleChat and txt_discord are only
        // checked for presence and are not stored in the binding.
        if ((ViewBindings.findChildViewById(view, R.id.app_bar) as AppBarLayout?) != null) {
            missingId = R.id.btnSearch
            val btnSearch = ViewBindings.findChildViewById(view, R.id.btnSearch) as LinearLayoutCompat?
            if (btnSearch != null) {
                missingId = R.id.btnSuggest
                val btnSuggest = ViewBindings.findChildViewById(view, R.id.btnSuggest) as AppCompatButton?
                if (btnSuggest != null) {
                    missingId = R.id.container_native_medium
                    val containerNativeMedium = ViewBindings.findChildViewById(view, R.id.container_native_medium) as FrameLayout?
                    if (containerNativeMedium != null) {
                        missingId = R.id.emptyStateContainer
                        val emptyStateContainer = ViewBindings.findChildViewById(view, R.id.emptyStateContainer) as ConstraintLayout?
                        if (emptyStateContainer != null) {
                            missingId = R.id.frGems
                            val frGems = ViewBindings.findChildViewById(view, R.id.frGems) as FrameLayout?
                            if (frGems != null) {
                                missingId = R.id.frShimmer
                                val frShimmer = ViewBindings.findChildViewById(view, R.id.frShimmer) as FrameLayout?
                                if (frShimmer != null) {
                                    missingId = R.id.icChat
                                    if ((ViewBindings.findChildViewById(view, R.id.icChat) as AppCompatImageView?) != null) {
                                        missingId = R.id.imgCheck
                                        if ((ViewBindings.findChildViewById(view, R.id.imgCheck) as ImageView?) != null) {
                                            missingId = R.id.join_discord
                                            val joinDiscord = ViewBindings.findChildViewById(view, R.id.join_discord) as MaterialCardView?
                                            if (joinDiscord != null) {
                                                missingId = R.id.layoutShimmer
                                                val layoutShimmer = ViewBindings.findChildViewById<View>(view, R.id.layoutShimmer)
                                                if (layoutShimmer != null) {
                                                    // shimmer_view_container is looked up inside
                                                    // layoutShimmer, not the root. It throws its own
                                                    // exception at once because missingId still holds
                                                    // layoutShimmer at this point and would name the
                                                    // wrong view.
                                                    val shimmerViewContainer =
                                                        ViewBindings.findChildViewById(layoutShimmer, R.id.shimmer_view_container) as ShimmerFrameLayout?
                                                    if (shimmerViewContainer == null) {
                                                        val resourceName = layoutShimmer.resources
                                                            .getResourceName(R.id.shimmer_view_container)
                                                        throw NullPointerException("Missing required view with ID: " + resourceName)
                                                    }
                                                    // The cast requires the included shimmer layout's
                                                    // root to be a ConstraintLayout; any other type
                                                    // throws ClassCastException instead of the
                                                    // missing-view exception.
                                                    val shimmerBinding = ShimmerContainerBinding(
                                                        layoutShimmer as ConstraintLayout,
                                                        shimmerViewContainer,
                                                        0
                                                    )
                                                    missingId = R.id.listChat
                                                    val listChat = ViewBindings.findChildViewById(view, R.id.listChat) as RecyclerView?
                                                    if (listChat != null) {
                                                        missingId = R.id.shimmer_container_native_medium
                                                        val shimmerContainerNativeMedium =
                                                            ViewBindings.findChildViewById(view, R.id.shimmer_container_native_medium) as ShimmerFrameLayout?
                                                        if (shimmerContainerNativeMedium != null) {
                                                            missingId = R.id.subViewGems
                                                            val subViewGems = ViewBindings.findChildViewById<View>(view, R.id.subViewGems)
                                                            if (subViewGems != null) {
                                                                // The gems sub view is bound through GemsBinding
                                                                // before the remaining root lookups are checked.
                                                                val gemsBinding = GemsBinding.bind(subViewGems)
                                                                missingId = R.id.titleToolBar
                                                                if ((ViewBindings.findChildViewById(view, R.id.titleToolBar) as TextView?) != null) {
                                                                    missingId = R.id.toolBar
                                                                    val toolBar = ViewBindings.findChildViewById(view, R.id.toolBar) as RelativeLayout?
                                                                    if (toolBar != null) {
                                                                        missingId = R.id.tvIntroChat
                                                                        if ((ViewBindings.findChildViewById(view, R.id.tvIntroChat) as AppCompatTextView?) != null) {
                                                                            missingId = R.id.tvTitleChat
                                                                            if ((ViewBindings.findChildViewById(view, R.id.tvTitleChat) as AppCompatTextView?) != null) {
                                                                                missingId = R.id.txt_discord
                                                                                if ((ViewBindings.findChildViewById(view, R.id.txt_discord) as TextView?) != null) {
                                                                                    // The root must be a LinearLayout for this cast to
                                                                                    // succeed, and the arguments must stay in the order
                                                                                    // the ChatFragmentBinding constructor expects.
                                                                                    return ChatFragmentBinding(
                                                                                        view as LinearLayout,
                                                                                        btnSearch,
                                                                                        btnSuggest,
                                                                                        containerNativeMedium,
                                                                                        emptyStateContainer,
                                                                                        frGems,
                                                                                        frShimmer,
                                                                                        joinDiscord,
                                                                                        shimmerBinding,
                                                                                        listChat,
                                                                                        shimmerContainerNativeMedium,
                                                                                        gemsBinding,
                                                                                        toolBar
                                                                                    )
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
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so missingId names the first absent view.
        // Example: if app_bar and btnSearch are found but btnSuggest is not, missingId was last
        // set to R.id.btnSuggest and the message names that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun observeEvents() {
        // The collection logic lives in StateObserverCoroutine; this fragment only registers it
        // with CloseUtils.collectStarted, passing itself as the owner.
        CloseUtils.collectStarted(this, StateObserverCoroutine(13, this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun initData() {
        // onEvent only launches a coroutine in the view model, so the result of the initial load
        // arrives later through its state and not as a return value.
        viewModel.onEvent(InitialChatEvent)
    }

    override fun setupViews() {
        with(binding) {
            listChat.apply {
                // A LinearLayoutManager built with only a context lays items out vertically.
                layoutManager = LinearLayoutManager(requireContext())
                // Inside apply, a bare adapter would mean the RecyclerView's own property, so the
                // qualifier is needed to assign the fragment's GroupieAdapter.
                adapter = this@ChatFragment.adapter
            }
            // The dialog shows only when both the remote flag and the stored preference are true.
            // The preference defaults to true when it has never been written, so on a first run
            // the remote flag alone decides.
            if (RemoteConfigManager.isShowRateInHomeChat && rxPreferences.getPreferences()
                    .getBoolean("KEY_SHOW_RATE_IN_HOME_CHAT", true)
            ) {
                RateDialog().apply {
                    // Dismissing and cancelling get separate handler instances, told apart by
                    // their second argument.
                    onDismissCallback = ChatRateDismissLambda(this@ChatFragment, 0)
                    onCancelCallback = ChatRateDismissLambda(this@ChatFragment, 1)
                }.showInFragment(this@ChatFragment)
            }
        }
    }

    override fun setupListeners() {
        with(binding) {
            // frGems, btnSearch and joinDiscord are wired through ClickExtensions, while
            // btnSuggest uses the plain setOnClickListener. Each view gets its own
            // ChatFragmentClickListener with a different second argument.
            ClickExtensions.setClickListener(frGems, ChatFragmentClickListener(this@ChatFragment, 0))
            ClickExtensions.setClickListener(btnSearch, ChatFragmentClickListener(this@ChatFragment, 1))
            ClickExtensions.setClickListener(joinDiscord, ChatFragmentClickListener(this@ChatFragment, 2))
            btnSuggest.setOnClickListener(ChatFragmentClickListener(this@ChatFragment, 3))
        }
    }


    /**
     * Inset handling goes through ViewHelper on the binding root and is carried out by DaoLambda.
     */
    override fun setupWindowInsets() {
        // Handle inset spacing
        ViewHelper.setWindowInsetsListener(binding.root, DaoLambda(this, 16))
    }

    override fun loadNativeAd() {
        // The ad container is visible only when the user flow is Hybrid and initNativeChat returns
        // true. Every other case sets it to gone. Example: under the Hybrid flow a false result
        // from initNativeChat hides the container, the same as under any other flow.
        if (RemoteConfigManager.userFlow == RemoteConfigManager.UserFlow.Hybrid) {
            if (AdManager.initNativeChat(
                    requireActivity(), "NativeChat"
                )
            ) {
                ViewHelper.setVisible(binding.containerNativeMedium)
            } else {
                ViewHelper.setGone(binding.containerNativeMedium)
            }
        } else {
            ViewHelper.setGone(binding.containerNativeMedium)
        }
    }

}
