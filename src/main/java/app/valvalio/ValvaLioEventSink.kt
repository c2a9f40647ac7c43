/*
 * Renders one stream of chat-screen state or events onto the views of a ValvaLioFragment. Each
 * instance is bound to one flow by its kind number: 0 floating buttons, 1 the memory row, 2
 * language labels, 3 the gem count, 4 one-off navigation and UI events, and any other number the
 * reply hints. emit() casts each value to the type its kind expects and only touches
 * fragment.binding, the fragment's view models and its navigation helpers. It keeps no state of
 * its own, except the previewImageDialog field it sets on the fragment so that only one preview is
 * open at a time.
 */
package app.valvalio

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialogs.DialogFragmentCallback
import app.floating.FloatingChatView
import app.helpers.LanguageManager
import app.helpers.applySlideAnimations
import app.helpers.navigateWithDefaults
import app.helpers.navigateWithSharedElements
import app.iap.IapIntents
import app.iap.IapRequestCodes
import app.keyboard.showKeyboard
import app.popup.PopupMenuHelper
import app.popup.PopupMenuItemClick
import app.presentation.mediacharacter.LoadChatEvent
import app.ui.setGone
import app.ui.setInvisible
import app.ui.setVisible
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomSheetDialogFragment
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.preview.PreviewImageDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.scenario.ScenarioBottomSheet
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.facebook.appevents.i_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import view.reward.FabHidden
import view.reward.FabHoliday
import view.reward.FabState
import view.reward.FabWatchAd
import view.reward.FloatingRewardAdView

// Collects one of ValvaLioFragment's flows; kind picks which one.
class ValvaLioEventSink(val fragment: ValvaLioFragment, val kind: Int) : FlowCollector<Any?> {

    /**
     * Always binds kind 4, so an instance built this way handles ChatNavigationEvent values only.
     */
    constructor(fragment: ValvaLioFragment, scope: CoroutineScope) : this(fragment, 4)

    /**
     * The cast in each branch is the only type check: a value of the wrong type for this kind
     * throws ClassCastException out of the collector. A `return` in a branch ends emit() early,
     * which drops that event.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> { // floating chat / watch-ad buttons
                // Each state decides both containers, so switching between states never leaves
                // both buttons shown at once.
                when (value as FabState) {
                    FabHidden -> {
                        fragment.binding.frFloatingChat.setGone()
                        fragment.binding.frFloatingWatchAd.setGone()
                    }
                    FabHoliday -> {
                        fragment.binding.frFloatingWatchAd.setGone()
                        // On FabHoliday the chat button is shown only when the fragment reports
                        // character skins as enabled; otherwise both containers end up gone.
                        if (fragment.hasCharacterSkinEnabled()) {
                            fragment.binding.frFloatingChat.setVisible()
                            try {
                                // The container is cleared before the new view is added, so
                                // repeated FabHoliday values replace the floating view instead of
                                // stacking copies.
                                fragment.binding.frFloatingChat.removeAllViews()
                                val floatingChatView = FloatingChatView(fragment.requireActivity())
                                // Closing the floating chat view runs ValvaLioCallback with code
                                // 8.
                                floatingChatView.onClose = { ValvaLioCallback(fragment, 8)() }
                                fragment.binding.frFloatingChat.addView(floatingChatView)
                            } catch (e: Exception) {
                                // If building or adding the view throws, the container is hidden
                                // rather than left visible and empty.
                                fragment.binding.frFloatingChat.setGone()
                            }
                        } else {
                            fragment.binding.frFloatingChat.setGone()
                        }
                    }
                    FabWatchAd -> {
                        fragment.binding.frFloatingChat.setGone()
                        fragment.binding.frFloatingWatchAd.setVisible()
                        try {
                            // As in the chat branch, old views are removed first so only one
                            // reward view lives in the container.
                            fragment.binding.frFloatingWatchAd.removeAllViews()
                            val rewardAdView = FloatingRewardAdView(fragment.requireActivity())
                            // Closing the reward view runs ValvaLioCallback with code 9.
                            rewardAdView.onClose = ValvaLioCallback(fragment, 9)
                            fragment.binding.frFloatingWatchAd.addView(rewardAdView)
                        } catch (e: Exception) {
                            fragment.binding.frFloatingWatchAd.setGone()
                        }
                    }
                }
            }
            1 -> { // memory row visibility
                // The flag works in reverse: true hides the memory row and false shows it.
                val v1 = value as Boolean
                if (v1) {
                    fragment.binding.memory.setGone()
                } else {
                    fragment.binding.memory.setVisible()
                }
            }
            2 -> { // language change: relabel the chat screen
                val v2: Language = value as Language
                val context = fragment.requireContext()
                val lang = LanguageManager.currentLanguage
                // All labels are read through the context returned by
                // LanguageManager.attachLocale, so they come out in the locale that manager
                // applies, without the activity being recreated.
                val localizedContext = LanguageManager.attachLocale(context)
                fragment.binding.edtChat.hint = localizedContext.getString(R.string.hint_edt_chat)
                fragment.binding.txtPhoto.text = localizedContext.getString(R.string.photo)
                fragment.binding.txtGift.text = localizedContext.getString(R.string.gift)
                fragment.binding.txtScenario.text = localizedContext.getString(R.string.scenario)
                fragment.binding.txtLanguage.text = localizedContext.getString(R.string.lbl_language)
                fragment.binding.txtMemory.text = localizedContext.getString(R.string.memory)
            }
            3 -> {
                val v3 = value as Int
                // The gem count is shown as plain digits, for example 120 becomes "120".
                fragment.binding.currentGem.text = "$v3"
            }
            4 -> { // one-off navigation and UI events
                    val navEvent = value as ChatNavigationEvent
                    when (navEvent) {
                        FocusInput -> {
                            // The keyboard is not opened while the chat state is loading, so a
                            // focus request that arrives mid-load is ignored.
                            if (!fragment.valvaLioVm.state.value.isLoading) {
                                fragment.showKeyboard(fragment.binding.edtChat)
                            }
                        }
                        ValvaLioEvent.ClearInput -> {
                            // After the text is cleared the keyboard is shown again, so the user
                            // can type the next message straight away.
                            fragment.binding.edtChat.text.clear()
                            fragment.showKeyboard(fragment.binding.edtChat)
                        }
                        is ShowToast -> {
                            i_2.C(fragment, navEvent.message)
                        }
                        is GoToTopUp -> {
                            i_2.C(fragment, navEvent.message)
                            // The IAP show event is logged before the shop opens, with
                            // trigger_type fixed to "popup". pack_name comes from the host
                            // activity, so the host must be MainActivity or the cast throws.
                            Tracking.logIAP(
                                "iap_show",
                                a_2.c(
                                    arrayOf(
                                        "placement" to navEvent.placement,
                                        "show_type" to "shop",
                                        "trigger_type" to "popup",
                                        "pack_name" to (fragment.requireActivity() as MainActivity).getListPackNameSubscriptionAndGemUC.joinProductIds()
                                    )
                                )
                            )

                            // The purchase screen is started through the fragment's
                            // activityResultLauncher, so its result comes back to that launcher
                            // and not to this collector.
                            val iapIntent = IapIntents.createIntent(
                                fragment.requireContext(),
                                IapRequestCodes.REQUEST_IAP,
                            )
                            fragment.activityResultLauncher.launch(iapIntent)
                        }
                        is GoToReport -> {
                            // The report screen gets the chat id and message id under KEY_CHAT_ID
                            // and KEY_ID_MESSAGE.
                            fragment.navigateWithDefaults(
                                R.id.reportFragment,
                                a_2.c(
                                    arrayOf(
                                        "KEY_CHAT_ID" to navEvent.idChat,
                                        "KEY_ID_MESSAGE" to navEvent.idMessage
                                    )
                                )
                            )
                        }
                        is ShowGiftAnimation -> {
                            ValvaLioFragment.showLottieAnimation(fragment, navEvent.gift.animationRes)
                        }
                        ValvaLioEvent.ShowLevelDialog -> {
                            // The level sheet needs both the chat id and the character; if either
                            // is still null in the current state, nothing is shown.
                            val chatId = fragment.valvaLioVm.state.value.idChat ?: return
                            val characterData = fragment.valvaLioVm.state.value.characterDetail?.character ?: return
                            val sheet = RalveRioBottomSheet()
                                .apply {
                                    arguments = a_2.c(
                                        arrayOf(
                                            "arg_chat_id" to chatId,
                                            "arg_character_id" to characterData.id
                                        )
                                    )
                                }
                            // The sheet is added to the fragment's child fragment manager, so it
                            // is tied to this fragment's lifecycle.
                            sheet.show(fragment.childFragmentManager, sheet.tag)
                        }
                        ShowLikeAnimation -> {
                            ValvaLioFragment.showLottieAnimation(fragment, R.raw.anim_like_message)
                        }
                        is ShowShopGemDialog -> {
                            // The message is optional and is passed to i_2.C only when present.
                            // The shop dialog opens either way, with ValvaLioCallback code 10 as
                            // its callback.
                            navEvent.message?.let { i_2.C(fragment, it) }
                            (fragment.requireActivity() as MainActivity).showSolleTix(
                                navEvent.placement,
                                navEvent.triggerType,
                                ValvaLioCallback(fragment, 10)
                            )
                        }

                        is ShowLevelUpAnimation -> {
                            // Levels 2 to 8 map to their own animation; every other value,
                            // including 1, 0 or 9, plays lv1. For example, level 9 plays lv1.
                            val animRes = when (navEvent.level) {
                                2 -> R.raw.lv2
                                3 -> R.raw.lv3
                                4 -> R.raw.lv4
                                5 -> R.raw.lv5
                                6 -> R.raw.lv6
                                7 -> R.raw.lv7
                                8 -> R.raw.lv8
                                else -> R.raw.lv1 // level 1 hoặc fallback
                            }
                            ValvaLioFragment.showLottieAnimation(fragment, animRes)
                        }

                        is GoToImageView -> {
                            val bundle = a_2.c(
                                arrayOf(
                                    "CHARACTER_ID" to navEvent.characterId,
                                    "IMAGE_URL" to navEvent.url
                                )
                            )

                            // Chỉ dùng animation trượt khi không có sharedView
                            val navOptions = if (navEvent.viewTarget == null) {
                                NavOptions.Builder().apply {
                                    applySlideAnimations()
                                }.build()
                            } else {
                                null
                            }

                            // sharedElements chỉ khi có sharedView
                            val sharedElements = if (navEvent.viewTarget == null) {
                                emptyMap()
                            } else {
                                // The shared element is keyed by the tapped view and named with
                                // the image viewer's transition name, so both screens must use
                                // that same string.
                                mapOf(
                                    navEvent.viewTarget to fragment.requireContext()
                                        .getString(R.string.transition_name_image_viewer)
                                )
                            }

                            // With a target view the image opens with a shared-element transition
                            // and no slide; without one it slides in with no shared elements.
                            fragment.navigateWithSharedElements(R.id.imageViewFragment, bundle, navOptions, sharedElements)
                        }
                        is GoToVideoView -> {
                            fragment.navigateWithDefaults(
                                    R.id.videoViewFragment,
                                    a_2.c(
                                        arrayOf(
                                            "CHAT_ID" to navEvent.chatId,
                                            "CHARACTER_ID" to navEvent.characterId,
                                            "MEDIA_LINK" to navEvent.url,
                                            "GEM_UNLOCK" to navEvent.gemUnlock,
                                        )
                                    )
                                )
                        }
                        is DeleteChatResult -> {
                            // On success the message is shown and then a back press leaves the
                            // chat screen. On failure only the message is shown and the user stays
                            // on the chat.
                            if (navEvent.success) {
                                i_2.C(fragment, "Xóa chat thành công!")
                                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                            } else {
                                i_2.C(fragment, "Xóa chat thất bại. Vui lòng thử lại!")
                            }
                        }
                        is ShowHeartEffect -> {
                            // The level view is hidden while the heart effect plays in its place,
                            // and is restored when the effect ends.
                            fragment.binding.animAddPoint.visibility = View.VISIBLE
                            fragment.binding.level.visibility = View.GONE
                            val anim = fragment.binding.lottieAddPoint
                            anim.setAnimation(R.raw.heart_effect)
                            anim.playAnimation()

                            // After 3 seconds the views are restored only if the animation is no
                            // longer running. This covers the case where no end or cancel callback
                            // arrives.
                            anim.postDelayed({
                                if (!anim.isAnimating) {
                                    anim.cancelAnimation()
                                    fragment.binding.animAddPoint.visibility = View.GONE
                                    fragment.binding.level.visibility = View.VISIBLE
                                }
                            }, 3000L)

                            // The listener removes itself when the animation ends, so repeated
                            // heart events do not pile up listeners on the same Lottie view.
                            anim.addAnimatorListener(object : android.animation.Animator.AnimatorListener {
                                override fun onAnimationStart(animation: android.animation.Animator) {}
                                override fun onAnimationEnd(animation: android.animation.Animator) {
                                    anim.removeAnimatorListener(this)
                                    fragment.binding.animAddPoint.visibility = View.GONE
                                    fragment.binding.level.visibility = View.VISIBLE
                                }
                                override fun onAnimationCancel(animation: android.animation.Animator) {
                                    // (Lottie's cancel reports cancel and end: cancelling again from either would call them without end.)
                                    fragment.binding.animAddPoint.visibility = View.GONE
                                    fragment.binding.level.visibility = View.VISIBLE
                                }
                                override fun onAnimationRepeat(animation: android.animation.Animator) {}
                            })
                            // The amount is shown with a leading "+ ", for example 5 becomes "+
                            // 5".
                            fragment.binding.txtPointIncrease.text = "+ ${navEvent.amount}"
                        }
                        ValvaLioEvent.ShowLogin -> {
                            val dialog: BaseBottomSheetDialogFragment<*> = LoginChatDialog()
                            // The login sheet's dismissal is routed to DialogFragmentCallback with
                            // code 9, which is given both the fragment and the dialog.
                            dialog.onDismissCallback = DialogFragmentCallback(9, fragment, dialog)
                            dialog.showInFragment(fragment)
                        }
                        ShowScenario -> {
                            ScenarioBottomSheet().showInFragment(fragment)
                        }

                        is ShowCharacterMedia -> {
                            // Skins are offered in the media dialog only when the fragment has
                            // skins enabled and the media view model reports that a skin exists.
                            val isShowSkin = fragment.hasCharacterSkinEnabled() &&
                                fragment.mediaCharacterVm.haveMediaCharacterSkin.value
                            val bundle = Bundle()
                            bundle.putInt("KEY_CHARACTER_ID", navEvent.idCharacter)
                            bundle.putBoolean("KEY_IS_SHOW_SKIN", isShowSkin)
                            // KEY_CHAT_ID is written only when the event carries a chat id, so the
                            // dialog has to cope with the key being absent.
                            navEvent.idChat?.let { bundle.putInt("KEY_CHAT_ID", it) }
                            val dialog = MediaCharacterDialog()
                            dialog.arguments = bundle
                            dialog.callback = MediaClickCallback(fragment, 1)
                            dialog.showInFragment(fragment)
                        }
                        ShowMoreMenu -> {
                            val context = fragment.requireContext()
                            val anchorView = fragment.binding.more

                            // A fresh helper is built on every ShowMoreMenu event. Its report and
                            // delete actions go to ValvaLioCallback codes 11 and 12.
                            val popupMenu = PopupMenuHelper(0)
                            popupMenu.context = context
                            popupMenu.reportCallback = ValvaLioCallback(fragment, 11)
                            popupMenu.deleteCallback = ValvaLioCallback(fragment, 12)

                            // Close a menu that is still open before building a new one
                            val openWindow = popupMenu.popupWindow as PopupWindow?
                            if (openWindow != null && openWindow.isShowing) {
                                (popupMenu.popupWindow as PopupWindow).dismiss()
                            }

                            // The layout is inflated with no parent, because the PopupWindow
                            // becomes its container.
                            val menuView = LayoutInflater.from(context).inflate(R.layout.box_chat_popup_menu, null)
                            val window = PopupWindow(
                                menuView,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                true
                            )
                            // A transparent background is set on the focusable window, so taps
                            // outside it close the menu.
                            window.setBackgroundDrawable(ColorDrawable(0))
                            popupMenu.popupWindow = window

                            // Both items must exist in box_chat_popup_menu; if either id is
                            // missing, the !! throws.
                            val itemReport = menuView.findViewById<TextView>(R.id.itemReport)!!
                            val itemDelete = menuView.findViewById<TextView>(R.id.itemDelete)!!
                            val localizedContext = LanguageManager.attachLocale(context)
                            itemReport.text = localizedContext.getString(R.string.report_character)
                            itemDelete.text = localizedContext.getString(R.string.delete_chat)
                            // Index 0 is the report item and 1 is the delete item, matching the
                            // order of the helper's callbacks above.
                            itemReport.setOnClickListener(PopupMenuItemClick(popupMenu, 0))
                            itemDelete.setOnClickListener(PopupMenuItemClick(popupMenu, 1))

                            (popupMenu.popupWindow as PopupWindow?)?.showAsDropDown(anchorView, 0, 0, Gravity.END)
                        }

                        is LoadMediaCharacter -> {
                            fragment.mediaCharacterVm.onEvent(
                                LoadChatEvent(
                                    navEvent.idCharacter,
                                    navEvent.idChat
                                )
                            )
                        }

                        ValvaLioEvent.ChatNavigationEvent -> {
                            try {
                                // This auto-scroll only runs when the list has a
                                // LinearLayoutManager; any Throwable raised inside is swallowed,
                                // so a scroll failure never stops the collector.
                                val lm = fragment.binding.rcvMessage.layoutManager as? LinearLayoutManager ?: return
                                val idx = lm.findLastVisibleItemPosition()
                                val lastIndex = fragment.valvaLioVm.state.value.listMessage.lastIndex
                                // The list scrolls only if the user is already at the bottom. For
                                // example, with 5 messages lastIndex is 4: if position 4 is the
                                // last visible item it smooth-scrolls to 4, but if the user has
                                // scrolled up and position 2 is last visible, nothing moves. An
                                // empty list (-1) or a single message (0) never scrolls.
                                if (lastIndex > 0 && idx == lastIndex) {
                                    val smooth = androidx.recyclerview.widget.LinearSmoothScroller(fragment.requireContext()).apply {
                                        targetPosition = lastIndex
                                    }
                                    lm.startSmoothScroll(smooth)
                                }
                            } catch (e: Throwable) { }
                        }

                        is ShowPreview -> {
                            // A new preview opens only when none is tracked on the fragment, so
                            // repeated ShowPreview events do not stack dialogs.
                            if (fragment.previewImageDialog == null) {
                                fragment.showKeyboard(fragment.binding.edtChat)
                                PreviewImageDialog().apply {
                                    arguments = Bundle().apply { putString("KEY_LINK", navEvent.link) }
                                    fragment.previewImageDialog = this
                                    // Both dismiss and cancel clear the fragment's field. Without
                                    // this, later previews could never open again.
                                    onDismissCallback = {
                                        fragment.previewImageDialog = null
                                    }
                                    fragment.previewImageDialog?.onCancelCallback = {
                                        fragment.previewImageDialog = null
                                    }
                                    fragment.previewImageDialog?.let {
                                        it.show(fragment.childFragmentManager, it.tag)
                                    }
                                }
                            }
                        }
                        is GoToCyviRoView -> {
                            // Unlike GoToImageView, this always uses a shared-element transition
                            // and never checks whether viewTarget is null.
                            fragment.navigateWithSharedElements(
                                destinationId = R.id.cyviRoFragment,
                                args = a_2.c(
                                    arrayOf(
                                        "CHAT_ID" to navEvent.chatId,
                                        "CHARACTER_ID" to navEvent.characterId,
                                        "MEDIA_LINK" to navEvent.url,
                                        "GEM_UNLOCK" to navEvent.gemUnlock
                                    )
                                ),
                                navOptions = null,
                                sharedElements = mapOf(navEvent.viewTarget to fragment.requireContext().getString(R.string.transition_name_image_viewer))
                            )
                        }

                        is LoadNativeChat -> {
                            // The activity is passed to the view model, which starts the native
                            // chat load.
                            fragment.valvaLioVm.loadNativeChat(fragment.requireActivity())
                        }

                        HideLoading -> {
                            // Hiding the loader does not touch the input or keyboard; FocusInput
                            // handles those separately.
                            fragment.binding.loading.setGone()
                        }
                        ShowLoading -> {
                            fragment.binding.loading.setVisible()
                        }
                    }
                }
            else -> { // reply hints
                // Kinds outside 0 to 4 land here and must carry a HintsUiState.
                val state5 = value as HintsUiState
                if (state5.isLoading) {
                    fragment.binding.hintsLoadingSpinner.setVisible()
                    // While loading, the hint list is made invisible rather than gone, so it keeps
                    // its space and the layout does not jump when the spinner is swapped out.
                    fragment.binding.recyclerViewHints.setInvisible()
                } else {
                    fragment.binding.hintsLoadingSpinner.setGone()
                    fragment.binding.recyclerViewHints.setVisible()
                }
                // The hints are submitted on every state, including loading ones, so the adapter
                // always holds the latest list.
                fragment.suggestChatAdapter.submitList(state5.hints)
                // Whether the whole hint panel is shown is set only by isShowing, separately from
                // the loading flag.
                if (state5.isShowing) {
                    fragment.binding.layoutHint.setVisible()
                } else {
                    fragment.binding.layoutHint.setGone()
                }
            }
        }
    }
}
