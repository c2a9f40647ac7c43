/*
 * Turns one View.OnClickListener class into many click handlers: the constructor pairs an
 * arbitrary target object with an integer type, and onClick switches on that type to cast the
 * target and run the matching action. The actions cover onboarding and language navigation, ad and
 * dialog clicks, subscription and character list items, tag and category selection, and text-field
 * icons, with some actions logging a Tracking event first. The dispatcher keeps no state of its
 * own beyond that pair. Any state read or changed lives on the target, such as an adapter's
 * selection list or an EditText.
 */
package app.handlers

import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.q0_2
import app.createcharacter.SwitchCallable
import app.discover.BottomSheetSelectionHandler
import app.floating.FloatingChatView
import app.helpers.applySlideAnimations
import app.helpers.navigateWithDefaults
import app.ui.binding.OnboardBinding
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag.DataTagResponse
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog.viewholder.GemSubscription3BindableItem
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.viewholder.GemSubscription2BindableItem
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.viewholder.Subscription2BindableItem
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.viewholder.GemSubscriptionBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.GiftChooseBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.main.dialog.LoginGoogleRetryDialog
import com.ralvitec.virtualcharacter.app.presentation.main.dialog.LoginGoogleRetryVM
import app.discovery.ActionCardViewHolder
import com.ralvitec.virtualcharacter.app.presentation.main.discover.adapter.CategoryAdapter
import app.discovery.CategoryViewHolder
import com.ralvitec.virtualcharacter.app.presentation.main.discover.viewholder.CharacterBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouFragment
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.viewholder.CharacterCardBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.language.viewholder.LanguageBindableItem
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.ralvitec.virtualcharacter.app.presentation.splash.language.LanguageFirstFragment
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragmentVM
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.normal.OnboardFragment
import com.ralvitec.virtualcharacter.app.presentation.splash.welcome.WelcomeFragment
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.facebook.internal.p0
import com.facebook.login.DeviceAuthDialog
import com.google.android.material.datepicker.MaterialDatePicker
import iap.IapScreen
import intents.IapIntents
import logingoogle.ClickLoginGoogle
import onboard.OnboardChildFragment
import onboard.OnboardNativeFragment
import onboard.OnboardNativeFragment2
import onboard.OnboardNativeFullFragment2
import onboard.OnboardPageFragment
import onboard.SetStepAction
import textfield.ClearTextIconHandler
import textfield.IconActionHandler
import textfield.PasswordToggleIconHandler

// Click listener shared by many views; [type] selects the action run on [target].
class ClickDispatcher(
    val target: Any,
    val type: Int,
) : View.OnClickListener {
    /**
     * Each branch casts target to the class its type expects, so a mismatched pair throws
     * ClassCastException on click; any type not listed, 29 or above included, is treated as a
     * RalveRioBottomSheet.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = target as LanguageFirstFragment
                // The lambda handed to navigateNext runs SwitchCallable with this fragment and
                // code 2, instead of navigating from here directly.
                fragment.navigateNext { SwitchCallable(fragment, 2).invoke() }
            }

            1 -> {
                val dialog = target as LoginGoogleRetryDialog
                val vm = dialog.viewModel
                // The activity is taken from the dialog and wrapped in the event, so the view
                // model can start Google login with it.
                val activity = dialog.requireActivity()
                vm.onEvent(ClickLoginGoogle(activity))
            }

            2 -> (target as MaxNativeAd).performClick()
            3 -> (target as p0).cancel()
            4 -> (target as DeviceAuthDialog).q()
            5 -> {
                (target as MaterialDatePicker<*>).o()
                throw NullPointerException()
            }

            6 -> GemSubscription3BindableItem.handleClick(target as GemSubscription3BindableItem, v)
            7 -> GemSubscription2BindableItem.handleClick(target as GemSubscription2BindableItem, v)
            8 -> Subscription2BindableItem.handleClick(target as Subscription2BindableItem, v)
            9 -> {
                val holder = target as ActionCardViewHolder
                Tracking.logClickButton("choose_tag")
                // RecyclerView reports -1 (NO_POSITION) when the holder is no longer bound to an
                // item. The click is then ignored, though the tracking event above has already
                // been logged.
                if (holder.bindingAdapterPosition != -1) {
                    val pos = holder.bindingAdapterPosition
                    val handler = holder.listener
                    val item = handler.getItem(pos)
                    val callback = handler.onItemClick as BottomSheetSelectionHandler
                    @Suppress("UNCHECKED_CAST")
                    val list = handler.selection as ArrayList<Int>
                    val id = (item as DataTagResponse).id
                    // Example: with selection [4, 7], tapping tag 7 leaves [4], and tapping tag 9
                    // gives [4, 7, 9]. Tapping tag 2 after that finds three already chosen and
                    // runs the secondary callback without changing the list.
                    when {
                        list.contains(id) -> {
                            list.remove(id)
                            handler.notifyItemChanged(pos)
                            // A copy is passed, so the callback cannot alter the adapter's
                            // selection. notifyItemChanged rebinds only the tapped row so it shows
                            // its new state.
                            callback.invoke(list.toList())
                        }

                        // at most three tags can be selected at once
                        list.size < 3 -> {
                            list.add(id)
                            handler.notifyItemChanged(pos)
                            callback.invoke(list.toList())
                        }

                        else -> (handler.onSecondaryClick as SwitchCallable).invoke()
                    }
                }
            }

            10 -> {
                val holder = target as CategoryViewHolder
                Tracking.logClickButton("choose_category")
                // The same unbound-holder guard applies here. A category whose cateId is null is
                // ignored, with no callback.
                if (holder.bindingAdapterPosition != -1) {
                    val adapter = holder.bindingAdapter as CategoryAdapter
                    val data = adapter.getItem(holder.bindingAdapterPosition) as CategoryResponse
                    data.cateId?.let { holder.onCategoryClick.invoke(it) }
                }
            }

            // Cases 11 to 14 each send SetStepAction to their fragment's view model, cast as
            // OnboardNativeFullFragmentVM. Each fragment passes its own step number from 1 to 4,
            // with true.
            11 -> ((target as OnboardNativeFragment).viewModel.value as OnboardNativeFullFragmentVM)
                .onEvent(SetStepAction(1, true))

            12 -> ((target as OnboardPageFragment).viewModel.value as OnboardNativeFullFragmentVM)
                .onEvent(SetStepAction(2, true))

            13 -> ((target as OnboardNativeFullFragment2).viewModel.value as OnboardNativeFullFragmentVM)
                .onEvent(SetStepAction(3, true))

            14 -> ((target as OnboardNativeFragment2).viewModel.value as OnboardNativeFullFragmentVM)
                .onEvent(SetStepAction(4, true))

            15 -> (target as OnboardChildFragment).requireActivity().onBackPressedDispatcher.c()
            16 -> CharacterBindableItem.handleChatNowClick(target as CharacterBindableItem, v)
            17 -> {
                val fragment = target as OnboardFragment
                val currentItem = (fragment.requireBinding() as OnboardBinding).vp.currentItem
                // The pager is treated as having pages 0 to 2. From page 0 or 1 the button
                // advances one page, and on page 2 the activity moves on to the next screen.
                if (currentItem == 2) {
                    (fragment.requireActivity() as SplashActivity).openNextScreen(null)
                } else {
                    (fragment.requireBinding() as OnboardBinding).vp.currentItem = currentItem + 1
                }
            }

            18 -> {
                val fragment = target as ForYouFragment
                // The show event is logged before the launch. Its pack_name field is the
                // activity's subscription and gem product ids joined into one value.
                Tracking.logIAP(
                    "iap_show",
                    bundleOf(
                        "placement" to "home_icon",
                        "show_type" to "shop",
                        "trigger_type" to "click",
                        "pack_name" to (fragment.requireActivity() as MainActivity).getListPackNameSubscriptionAndGemUC.joinProductIds(),
                    )
                )
                fragment.iapLauncher.launch(IapIntents.createIntent(fragment.requireContext(), IapScreen.SHOP))
            }

            19 -> GemSubscriptionBindableItem.handleBuyClick(target as GemSubscriptionBindableItem, v)
            20 -> {
                val fragment = target as WelcomeFragment
                Tracking.logClickButton("get_started")
                // The builder gets slide animations and three settings, then a() builds the
                // options that are passed to navigateWithDefaults along with the destination.
                val builder = q0_2()
                builder.applySlideAnimations()
                builder.c = R.id.welcomeFragment
                builder.d = true
                builder.e = false
                fragment.navigateWithDefaults(R.id.splashFragment, null, builder.a())
            }

            21 -> CharacterCardBindableItem.onItemClick(target as CharacterCardBindableItem, v)
            // If no action is set, the click does nothing.
            22 -> (target as FloatingChatView).onClickAction?.invoke()
            23 -> GiftChooseBindableItem.onItemClick(target as GiftChooseBindableItem, v)
            24 -> {
                val fragment = target as LanguageCharacterDialog
                Tracking.logClickButton("close_language_character")
                fragment.dismissSheet()
            }

            25 -> LanguageBindableItem.onItemClickListener(target as LanguageBindableItem, v)
            26 -> {
                val handler = target as ClearTextIconHandler
                val editText = handler.editText
                // With no attached EditText nothing happens. Otherwise the text is cleared and
                // refreshState lets the handler recompute its state for the now-empty field.
                if (editText != null) {
                    editText.text?.clear()
                    handler.refreshState()
                }
            }

            27 -> (target as IconActionHandler).performIconAction()
            28 -> {
                val handler = target as PasswordToggleIconHandler
                val textField = handler.editText
                if (textField != null) {
                    // The cursor is read before the transformation method changes and put back
                    // afterwards. For example, a cursor at position 5 stays at 5 whether the
                    // password is shown or hidden. A value of -1 means no selection and is not
                    // restored.
                    val selectionEnd = textField.selectionEnd
                    val current = handler.editText
                    // A masked field is unmasked by clearing the method. Any other field,
                    // including one with a different transformation, becomes masked.
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        handler.editText.transformationMethod = null
                    } else {
                        handler.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        handler.editText.setSelection(selectionEnd)
                    }
                    handler.refreshState()
                }
            }

            else -> {
                val sheet = target as RalveRioBottomSheet
                Tracking.logClickButton("close_level_chat")
                sheet.dismissSheet()
            }
        }
    }
}
