/*
 * Handles clicks for the chat screen's buttons; the fixed id given at construction picks the
 * branch onClick runs. Most branches log the click through the view model's tracking and Tracking,
 * then send an event to valvaLioVm, open a dialog or forward to the activity. Fragment state is
 * read at click time, and branches calling requireActivity throw if the fragment is not attached.
 */
package app.valvalio

import android.view.View

import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.remove_ads.DialogRemoveAds
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.ChooseGiftChatDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.memory.MemoryDialog
import com.core.adslib.sdk.ads.tracking.event.Tracking

import app.ui.binding.VideoGenerationBinding
import app.util.NavHostHelper

// id selects which button of the box chat screen this listener serves
class ValvaLioClickListener(
        val valvaLioFragment: ValvaLioFragment,
        val id: Int
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Ids 0 to 9 have their own branches; any other value, negative included, opens the
            // gem shop.
            when (id) {
                0 -> {
                    // The cast requires the host activity to be MainActivity and throws
                    // ClassCastException otherwise; this branch logs only through Tracking, not
                    // the view model.
                    val activity = valvaLioFragment.requireActivity() as MainActivity
                    DialogRemoveAds().showInActivity(activity)
                    Tracking.logEvent("show_dialog_remove_ads")
                }

                1 -> {
                    // While memoryDialog is set, clicks here do nothing, so repeated clicks cannot
                    // stack memory dialogs.
                    if (valvaLioFragment.memoryDialog == null) {
                        // The binding is cast to VideoGenerationBinding to reach edtChat, so the
                        // keyboard is hidden before the dialog is shown.
                        NavHostHelper.hideKeyboard(
                            valvaLioFragment,
                            (valvaLioFragment.binding as VideoGenerationBinding).edtChat
                        )
                        valvaLioFragment.apply {
                            memoryDialog = MemoryDialog().apply {
                                // The dialog's callbacks are ValvaLioCallback objects built on
                                // this fragment with codes 2, 3 and 5; the dismiss and cancel
                                // lambdas create and invoke a fresh one each time they fire.
                                this.viewModel = ValvaLioCallback(valvaLioFragment, 2)
                                this.onDismissCallback = { ValvaLioCallback(valvaLioFragment, 3)() }
                                onCancelCallback = { ValvaLioCallback(valvaLioFragment, 5)() }
                            }
                            memoryDialog?.show(
                                childFragmentManager,
                                memoryDialog?.tag
                            )
                        }
                    }
                }

                2 -> {
                    valvaLioFragment.valvaLioVm.trackingEventBtnChat("btn_ai_profile")
                    Tracking.logClickButton("show_media_character")
                    valvaLioFragment.valvaLioVm.onEvent(CharacterDetailEvent)
                }

                3 -> {
                    valvaLioFragment.valvaLioVm.trackingEventBtnChat("btn_level")
                    Tracking.logClickButton("show_level_character")
                    valvaLioFragment.valvaLioVm.onEvent(LevelDialogEvent)
                }

                4 -> {
                    valvaLioFragment.valvaLioVm.trackingEventBtnChat("btn_more_chat")
                    valvaLioFragment.valvaLioVm.onEvent(OpenChatSettingsEvent)
                }

                5 -> {
                    valvaLioFragment.apply {
                        // Unlike the other buttons, the photo button is logged through
                        // trackingEventSendChat rather than trackingEventBtnChat.
                        valvaLioVm.trackingEventSendChat("btn_photo")
                        Tracking.logClickButton("send_photo_chat")
                        valvaLioVm.onEvent(SendImageEvent)
                    }
                }

                6 -> {
                    valvaLioFragment.valvaLioVm.trackingEventBtnChat("btn_gift")
                    Tracking.logClickButton("show_gift_chat")
                    // A new gift dialog is created on every click, with no guard like the memory
                    // dialog's, and gets a ValvaLioFragmentCallback with code 2 as its adsManager
                    // before it is shown.
                    ChooseGiftChatDialog().apply {
                        this.adsManager = ValvaLioFragmentCallback(valvaLioFragment, 2)
                        showInFragment(valvaLioFragment)
                    }
                }

                7 -> {
                    valvaLioFragment.valvaLioVm.trackingEventBtnChat("btn_scenario")
                    Tracking.logClickButton("show_scenario")
                    valvaLioFragment.valvaLioVm.onEvent(LoginRequiredEvent)
                }

                8 -> {
                    // Forwarding to the back dispatcher makes this button act like the system back
                    // press, running whatever callbacks are registered there.
                    valvaLioFragment
                        .requireActivity()
                        .onBackPressedDispatcher.onBackPressed()
                }

                9 -> {
                    valvaLioFragment
                        .valvaLioVm
                        .trackingEventBtnChat("btn_language")
                    Tracking.logClickButton("show_language_character")
                    LanguageCharacterDialog().apply {
                        showInFragment(valvaLioFragment)
                    }
                }

                else -> {
                    valvaLioFragment.valvaLioVm.trackingEventBtnChat("btn_store")
                    Tracking.logClickButton("show_gem_shop_chat")
                    valvaLioFragment.valvaLioVm.onEvent(ShopGemEvent)
                }
            }
        }
    }
