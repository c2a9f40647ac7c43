/*
 * Shows a swipeable card stack of characters inside a parent fragment, using a ForYouViewModel
 * that is scoped to that parent. The view is inflated by hand into ForYouBinding; it sends
 * RefreshLoad to the view model and collects its state through a coroutine block while the view is
 * started. A single lazily created CardStackLayoutManager outlives each view, so its swipe
 * listener is set in setupRecyclerView and swapped for a shared empty listener in onDestroyView. A
 * language broadcast receiver is registered in onViewCreated and unregistered in onDestroyView.
 * Cards are built from DataPopularResponse lists by toCardItems, and openChatScreen navigates to
 * the chat destination.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.foryou

import app.presentation.callbacks.CoroutineBlock
import app.presentation.callbacks.LambdaDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.f1_2
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import app.handlers.ClickDispatcher
import app.handlers.DispatchLambda
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.DataPopularResponse
import com.ralvitec.virtualcharacter.app.presentation.cardstackview.CardStackLayoutManager
import com.ralvitec.virtualcharacter.app.presentation.cardstackview.CardStackView
import com.ralvitec.virtualcharacter.app.presentation.main.broadcast.LanguageUserBroadcast
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.viewholder.CharacterCardBindableItem
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.viewbinding.ViewBindings
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.foryou.ForYouCallbacks
import app.foryou.ForYouTrackAction
import app.foryou.ForYouEvent
import app.foryou.ForYouSwipeSetup
import app.foryou.ForYouHiltFragment
import i7.SharedConstants
import app.helpers.navigateWithDefaults
import app.interop.setOnDebounceMainThreadClick
import om.launchOnViewStarted
import p3.CardStackCallback
import app.ui.applyWindowInsetsTypePaddingTop
import app.ui.binding.ForYouBinding
import app.ui.binding.GemsBinding

/**
 * Hilt needs this annotation on the fragment before it can supply its injected members and Hilt
 * view models.
 */
@AndroidEntryPoint
class ForYouFragment :
    ForYouHiltFragment<ForYouBinding>() {

    /**
     * Scoping to requireParentFragment lets this fragment share one view model with its parent,
     * and it throws IllegalStateException if the fragment has no parent fragment.
     */
    val viewModel: ForYouViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * This one adapter lives as long as the fragment and is reattached to each new cardStackView.
     */
    val groupieAdapter = GroupieAdapter()
    /**
     * The initializer runs on the first .value access, and the same instance is then reused for
     * every view, which is why each use casts it and why the listener must be reset when the view
     * goes away.
     */
    val cardStackLayoutManager = lazy(ForYouSwipeSetup(this, 0))
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so each view lifetime holds
     * exactly one registration.
     */
    val languageUserBroadcast: LanguageUserBroadcast = LanguageUserBroadcast()

    /**
     * The launcher is registered in a field initializer, which keeps registration ahead of the
     * fragment's creation as the Activity Result API requires; results go to ForYouCallbacks.
     */
    val iapLauncher = registerForActivityResult(
        f1_2(4),
        ForYouCallbacks(this, 0)
    )

    override fun setupListeners() = with(binding) {
        // The click is debounced, so rapid repeated taps on the gems frame do not each fire the
        // handler.
        frGems.setOnDebounceMainThreadClick(ClickDispatcher(this@ForYouFragment, 18))
    }

    override fun observeState() {
        launchOnViewStarted(CoroutineBlock(24, this, null))
    }

    override fun inflateBinding(inflater: LayoutInflater): ForYouBinding {
        // This inflates with the fragment's own layoutInflater and no parent, so the root's XML
        // layout parameters are not applied at this point.
        val view = layoutInflater.inflate(R.layout.foryou_fragment, null, false)
        var missingId = R.id.cardStackView
        val cardStackView = ViewBindings.findChildViewById(view, R.id.cardStackView) as CardStackView?
        if (cardStackView != null) {
            // The root is cast before any lookup, so a layout whose root is not a ConstraintLayout
            // fails with ClassCastException rather than the missing-view message.
            val root = view as ConstraintLayout
            missingId = R.id.frGems
            val frGems = ViewBindings.findChildViewById(view, R.id.frGems) as FrameLayout?
            if (frGems != null) {
                missingId = R.id.loading
                val loading = ViewBindings.findChildViewById(view, R.id.loading) as ShimmerFrameLayout?
                if (loading != null) {
                    missingId = R.id.subViewGems
                    val subViewGems = ViewBindings.findChildViewById<View>(view, R.id.subViewGems)
                    if (subViewGems != null) {
                        // The included gems layout gets its own nested binding, built from the
                        // subViewGems view that was found.
                        val gemsBinding = GemsBinding.bind(subViewGems)
                        missingId = R.id.titleToolBar
                        val titleToolBar = ViewBindings.findChildViewById(view, R.id.titleToolBar) as TextView?
                        if (titleToolBar != null) {
                            missingId = R.id.toolBar
                            val toolBar = ViewBindings.findChildViewById(view, R.id.toolBar) as RelativeLayout?
                            if (toolBar != null) {
                                return ForYouBinding(
                                    root,
                                    cardStackView,
                                    frGems,
                                    loading,
                                    gemsBinding,
                                    titleToolBar,
                                    toolBar
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; missingId names the first view that was
        // absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun requestInitialData() {
        // onEvent launches a coroutine in the view model, so this returns before any loading has
        // happened.
        viewModel.onEvent(ForYouEvent.RefreshLoad)
    }

    override fun setupRecyclerView() {
        // The listener is attached to the layout manager before the layout manager is given to the
        // view, so it is in place for the first swipe.
        val swipeCallback = CardStackCallback(this, 13)
        (cardStackLayoutManager.value as CardStackLayoutManager).listener = swipeCallback
        binding.cardStackView.layoutManager = cardStackLayoutManager.value as CardStackLayoutManager
        binding.cardStackView.adapter = groupieAdapter
        (binding.cardStackView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations =
            false
    }

    override fun setupWindowInsets() {
        binding.root.applyWindowInsetsTypePaddingTop(LambdaDispatcher(this, 16))
    }

    override fun onDestroyView() {
        val context = requireContext()
        // Unregistering happens before super.onDestroyView, using the same context that was
        // registered in onViewCreated.
        languageUserBroadcast.unregister(context)
        // Swap in the no-op listener so the layout manager no longer calls into this view.
        (cardStackLayoutManager.value as CardStackLayoutManager).listener =
            SharedConstants.EMPTY_CARD_STACK_LISTENER
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        // Registration happens before the base class setup in super.onViewCreated runs.
        languageUserBroadcast.register(context)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Defined as a member extension, so it can only be called inside the fragment. For example,
     * three responses yield three cards, and the card at index 2 passes 2 to both of its
     * ForYouTrackAction callbacks.
     */
    fun List<DataPopularResponse>.toCardItems(): List<CharacterCardBindableItem> {
        return mapIndexed { index, cardModel ->
            CharacterCardBindableItem(
                cardModel,
                { ForYouTrackAction(cardModel, index, this@ForYouFragment, 0).invoke() },
                { ForYouSwipeSetup(this@ForYouFragment, 1).invoke() },
                { ForYouTrackAction(cardModel, index, this@ForYouFragment, 1).invoke() },
                { tag -> DispatchLambda(3, this@ForYouFragment, cardModel).invoke(tag) }
            )
        }
    }

    /**
     * The destination reads these bundle keys by name, so renaming any of them breaks the chat
     * screen; CHAT_FROM marks this fragment as the origin.
     */
    fun openChatScreen(character: DataPopularResponse) {
        navigateWithDefaults(
            R.id.valvaLioFragment,
            bundleOf(
                "NAME_CHARACTER" to character.name,
                "ID_CHARACTER_FOR_CHAT" to character.id,
                "IMAGE_FOR_CHAT" to character.imageLink,
                "CHAT_FROM" to "ForYouFragment",
            )
        )
    }

}
