/*
 * Applies values from the settings screen's flows to its views. The integer type fixed at
 * construction says what each emitted value is: the language, a premium flag, the user, a premium
 * count, the refresh state, the gem balance, or, for any other type, a one-off command. Each
 * branch casts the value to the type it expects, so a collector must only collect a flow of that
 * type, or the cast throws. Commands launch a purchase screen, navigate, run
 * CombinedSuspendLambda, or delegate to SettingClickListener with the matching action code, so a
 * row acts the same whether it is clicked or sent as an event. Because emit writes to views, it
 * must be collected on the main thread.
 */
package settings

import androidx.core.os.bundleOf
import app.coroutine.CombinedSuspendLambda
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.setting.SettingFragment
import com.core.adslib.sdk.ads.tracking.event.Tracking
import dimens.dp
import app.helpers.LanguageManager
import helpers.navigateWithDefaults
import app.iap.IapRequestCodes
import intents.IapIntents
import kotlinx.coroutines.flow.FlowCollector
import ui.SettingEvent
import ui.gone
import ui.visible

/**
 * Each instance handles one stream; a separate collector with a different type is needed for each
 * flow.
 */
class SettingStateCollector(val fragment: SettingFragment, val type: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            1 -> {
                // The value must be a non-null Language; a null or any other type throws on the
                // cast.
                val language = value as Language
                fragment.binding.tvLanguage.text = language.countryName
                // The title's strings are read from the context that attachLocale returns rather
                // than from the fragment's own, so the title follows the locale it applies.
                val localizedContext = LanguageManager.attachLocale(fragment.requireContext())
                (fragment.binding.layoutBannerPremiumProfile.tvPremiumTitle as TextView).text = localizedContext.getString(R.string.title_name_premium, localizedContext.getString(R.string.app_name))
            }

            // A value of true hides the premium banner and false shows it; a null value throws on
            // the cast.
            3 -> if (value as Boolean) fragment.binding.layoutBannerPremiumProfile.root.gone() else fragment.binding.layoutBannerPremiumProfile.root.visible()
            4 -> {
                // A null user leaves the avatar, name and id showing whatever they showed before.
                val userInfo = value as UserLocal?
                if (userInfo != null) {
                    // A null picture falls back to the guest avatar. The image is sized to 52dp
                    // square and downsampled with CENTER_OUTSIDE, shows white while loading and
                    // black if loading fails.
                    Glide.with(fragment.requireContext()).load(userInfo.picture ?: R.drawable.ic_avatar_guest)
                        .override(52.dp, 52.dp)
                        .downsample(DownsampleStrategy.CENTER_OUTSIDE)
                        .placeholder(R.color.white)
                        .error(R.color.black)
                        .into(fragment.binding.imgAvatar)
                    fragment.binding.tvName.text = userInfo.nameDisplay
                    fragment.binding.tvId.text = "Id : ${userInfo.id}"
                }
            }

            // A null count shows the text "null", because toString on a nullable Int returns it.
            2 -> fragment.binding.layoutBannerPremiumProfile.tvPremiumCount.text = (value as Int?).toString()
            // Only Processing swaps the refresh button for the spinner. Every other state, null
            // included, restores the button.
            0 -> when (value) {
                is ApiProcessingState.Processing -> {
                    fragment.binding.refresh.gone()
                    fragment.binding.loadingRefresh.visible()
                }

                else -> {
                    fragment.binding.refresh.visible()
                    fragment.binding.loadingRefresh.gone()
                }
            }

            5 -> {
                // Any Number is accepted and toInt truncates it, so 12.9 shows as 12.
                val gems = (value as Number).toInt()
                fragment.binding.currentGem.text = gems.toString()
            }

            else -> when (value as OnboardFragmentComponent) {
                // The subscription screen is logged and launched the same way as the shop branch
                // of SettingClickListener, but with the SUBSCRIPTION request code.
                OnboardFragmentInjectionTarget -> {
                    Tracking.logIAP(
                        "iap_show", bundleOf(
                            "placement" to "profile_banner",
                            "show_type" to "subscription",
                            "trigger_type" to "click",
                            "pack_name" to (fragment.requireActivity() as MainActivity).getListPackNameSubscriptionAndGemUC.joinProductIds()
                        )
                    )
                    fragment.activityLauncher.launch(
                        IapIntents.createIntent(
                            context = fragment.requireContext(),
                            requestCode = IapRequestCodes.SUBSCRIPTION
                        )
                    )
                }

                // The gem purchase screen opens with no tracking event.
                ShowGemsCommand -> {
                    fragment.activityLauncher.launch(
                        IapIntents.createIntent(
                            context = fragment.requireContext(),
                            requestCode = IapRequestCodes.GEMS
                        )
                    )
                }

                ShowImageCommand -> {
                    navigateWithDefaults(fragment, R.id.discoverFragment)
                }

                ConfigContinuation -> {
                    navigateWithDefaults(fragment, R.id.chatFragment)
                }

                // The refresh signs in again (CombinedSuspendLambda 11), which reloads the user and the balance.
                SettingEvent.OnRefresh -> CombinedSuspendLambda(11, value, fragment.viewModel).invoke(null)
                // The rows' own actions, as SettingClickListener runs them.
                SettingEvent.OnDailyTask -> fragment.activityLauncher.launch(
                    IapIntents.createIntent(context = fragment.requireContext(), requestCode = IapRequestCodes.DAILY_TASK)
                )
                // The view argument is null because onClick never reads it.
                SettingEvent.OnJoinDiscord -> SettingClickListener(fragment, 0).onClick(null)
                SettingEvent.OnFeedback -> SettingClickListener(fragment, 1).onClick(null)
                SettingEvent.OnRateApp -> SettingClickListener(fragment, 2).onClick(null)
                SettingEvent.OnShareApp -> SettingClickListener(fragment, 3).onClick(null)
                SettingEvent.OnTermOfUse -> SettingClickListener(fragment, 4).onClick(null)
                SettingEvent.OnPrivacyPolicy -> SettingClickListener(fragment, 5).onClick(null)
                SettingEvent.OnLogOut -> SettingClickListener(fragment, 7).onClick(null)
                SettingEvent.OnDeleteAccount -> SettingClickListener(fragment, 8).onClick(null)
                SettingEvent.OnChangeLanguage -> SettingClickListener(fragment, 9).onClick(null)
                SettingEvent.OnMyCharacter -> SettingClickListener(fragment, 10).onClick(null)
                else -> {}
            }
        }
    }
}
