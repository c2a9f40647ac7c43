/*
 * Renders chat screen flows onto the fragment's views, and kind chooses which flow an instance
 * handles: 0 takes ChatState, 1 takes ChatAction, and any other kind takes an ad pair. State
 * emissions switch between the shimmer, the empty state and the chat list, and they push mapped
 * items into the adapter. Actions either navigate to the message screen with the chat's ids in a
 * bundle or show a pin/delete popup anchored to the tapped view. Ad emissions show or hide the
 * native ad area.
 */
package app.chat.events

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.chat.popup.ChatItemPopup
import app.chat.popup.ChatItemPopupClickListener
import dispatch.DispatchLambda
import app.handlers.DispatchLambda as HandlerDispatchLambda
import helpers.navigateWithDefaults
import app.ui.ViewHelper
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatFragment
import com.ralvitec.virtualcharacter.app.presentation.main.chat.viewholder.ChatItemBindableItem
import com.core.adslib.sdk.ads.admob.NativeAdUtils
import com.core.adslib.sdk.common.utils.AdsUtils
import kotlinx.coroutines.flow.FlowCollector

class ChatFragmentStateCollector(val fragment: ChatFragment, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The kind-0 flow must emit ChatState, and the gem counter updates on every
                // emission whichever branch runs.
                val state = value as ChatState
                val list = state.chatList
                fragment.binding.subViewGems.numGems.text = state.currentGem.toString()
                // Loading or error replaces the list only when there is nothing to show. A refresh
                // with cached items (isLoading true, three items) falls to the last branch and
                // keeps the list visible.
                if (state.isLoading && list.isEmpty()) {
                    // Start the shimmer animation if it is not running yet
                    fragment.binding.layoutShimmer.shimmerContainer.startShimmer()
                    fragment.binding.frShimmer.visibility = View.VISIBLE
                    fragment.binding.listChat.visibility = View.GONE
                    fragment.binding.emptyStateContainer.visibility = View.GONE
                } else if (state.isError && list.isEmpty()) {
                    fragment.binding.layoutShimmer.shimmerContainer.stopShimmer()
                    fragment.binding.frShimmer.visibility = View.GONE
                    fragment.binding.emptyStateContainer.isVisible = true
                    fragment.binding.listChat.isVisible = false
                } else {
                    fragment.binding.layoutShimmer.shimmerContainer.stopShimmer()
                    ViewHelper.setGone(fragment.binding.frShimmer)
                    val isEmpty = list.isEmpty()
                    fragment.binding.emptyStateContainer.isVisible = isEmpty
                    fragment.binding.listChat.isVisible = !isEmpty
                    val adapter = fragment.adapter
                    // Each chat is rebuilt into a bindable item with two callbacks bound to this
                    // fragment and that item, and the adapter receives the whole list.
                    adapter.update(list.map { item ->
                        val context = fragment.requireContext()
                        ChatItemBindableItem(context, item, DispatchLambda(13, fragment, item) as () -> Unit, HandlerDispatchLambda(28, fragment, item) as (View) -> Unit)
                    })
                }
            }
            1 -> {
                // Action types other than GoToMessage and ShowDialogMoreMessage match no branch
                // and are ignored.
                val action = value as ChatAction
                when (action) {
                    is GoToMessage -> {
                        // The bundle keys are string literals, so the destination must read
                        // exactly these names.
                        val bundle = bundleOf(
                            "ID_FOR_CHAT" to action.idChat,
                            "ID_CHARACTER_FOR_CHAT" to action.idCharacter,
                            "NAME_CHARACTER" to action.nameCharacter,
                            "IMAGE_FOR_CHAT" to action.imageCharacter,
                            "CHAT_FROM" to "ChatFragment"
                        )
                        navigateWithDefaults(fragment, R.id.valvaLioFragment, bundle)
                    }
                    is ShowDialogMoreMessage -> {
                        val context = fragment.requireContext()
                        val listPopup = ChatItemPopup(context, action.viewFocus)
                        listPopup.isPinned = action.isPinned
                        // Kind 0 pins or unpins the chat, and kind 1 opens the delete
                        // confirmation.
                        listPopup.listenerFirst = ChatFragmentAction(fragment, action, 0)
                        listPopup.listenerSecond = ChatFragmentAction(fragment, action, 1)
                        val currentPopupWindow = listPopup.popupWindow
                        // A window that is still showing on the helper is dismissed before it is
                        // replaced.
                        if (currentPopupWindow != null && currentPopupWindow.isShowing) {
                            currentPopupWindow.dismiss()
                        }
                        val inflate = LayoutInflater.from(context).inflate(R.layout.chat_list_popup_layout, null)
                        // A size of -2 is WRAP_CONTENT for both dimensions, and true makes the
                        // popup focusable.
                        val popupWindow = PopupWindow(inflate, -2, -2, true)
                        // ColorDrawable(0) gives the window a transparent background.
                        popupWindow.setBackgroundDrawable(ColorDrawable(0))
                        listPopup.popupWindow = popupWindow
                        val itemReport = inflate.findViewById<TextView>(R.id.itemReport)!!
                        val itemDelete = inflate.findViewById<TextView>(R.id.itemDelete)!!
                        // The first row's label and icon follow the pin state: a pinned chat
                        // offers unpin, and an unpinned chat offers pin to top.
                        itemReport.text = context.getString(if (listPopup.isPinned) R.string.unpin_chat else R.string.pin_to_top)
                        itemReport.setCompoundDrawablesRelativeWithIntrinsicBounds(if (listPopup.isPinned) R.drawable.ic_unpin else R.drawable.ic_pin, 0, 0, 0)
                        itemReport.setOnClickListener(ChatItemPopupClickListener(listPopup, 0))
                        itemDelete.setOnClickListener(ChatItemPopupClickListener(listPopup, 1))
                        val popupWindow2 = listPopup.popupWindow
                        if (popupWindow2 != null) {
                            popupWindow2.showAsDropDown(action.viewFocus, 0, 0, 8388613)
                        }
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val pair = value as Pair<NativeAdUtils?, Boolean>
                val nativeAdUtils = pair.first
                val isLoaded: Boolean = pair.second
                val context = fragment.requireContext()
                // The ad area is shown only for users without premium or remove-ads and only when
                // the flag is true. A true flag with a null helper reveals the container without
                // drawing an ad.
                if (!AdsUtils.isPremium(context) && !AdsUtils.isRemoveAds(fragment.requireContext()) && isLoaded) {
                    ViewHelper.setVisible(fragment.binding.shimmerContainerNativeMedium)
                    if (nativeAdUtils != null) {
                        nativeAdUtils.show(fragment.requireActivity(), fragment.binding.containerNativeMedium, R.layout.layout_native_ad_medium_2)
                    }
                } else {
                    ViewHelper.setGone(fragment.binding.shimmerContainerNativeMedium)
                }
            }
        }
    }
}
