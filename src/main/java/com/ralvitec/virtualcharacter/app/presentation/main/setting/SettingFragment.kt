/*
 * Shows the settings and profile screen. Each UI refresh shows or hides the premium banner and the
 * rate-app row, the toolbar is padded by the top window inset, and the gem count follows the view
 * model's gem flow. Every tappable row only forwards a matching SettingEvent to SettingViewModel,
 * which queues it on its command channel; nothing here acts on a tap directly. The activity-result
 * launcher calls updateUi whenever a launched activity returns, so premium status is checked again
 * at that point.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.setting

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.Insets
import androidx.fragment.app.viewModels
import app.ui.binding.SettingFragmentBinding
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import dagger.hilt.android.AndroidEntryPoint
import app.foryou.ForYouCallbacks
import app.ui.ViewHelper
import kotlinx.coroutines.launch
import observer.FlowObserver
import app.observers.StateObserverCoroutine
import ui.BaseBindingFragment
import ui.SettingEvent
import utils.safeClick

@AndroidEntryPoint
class SettingFragment : BaseBindingFragment<SettingFragmentBinding>() {

    val viewModel: SettingViewModel by viewModels()

    /**
     * SetTextI18n is suppressed because the version label is set from a hard-coded string instead
     * of a resource.
     */
    @SuppressLint("SetTextI18n")
    override fun updateUi() {
        binding.txtVersion.text = "1.5.5.20260521"
        // Premium users get no upgrade banner. The check runs on every updateUi call, including
        // after a launched activity returns.
        if (AdsUtils.isPremium(requireContext())) ViewHelper.setGone(binding.layoutBannerPremiumProfile.root)
        else ViewHelper.setVisible(binding.layoutBannerPremiumProfile.root)

        // The rate row follows a remote config flag that is read at call time, so a change in the
        // flag only shows on the next updateUi.
        if (RemoteConfigManager.isShowRateInSetting) ViewHelper.setVisible(binding.frRateApp)
        else ViewHelper.setGone(binding.frRateApp)
    }

    override fun applyInsets() {
        // Only the top inset is applied, as toolbar padding, so the toolbar content sits below the
        // status bar; the left, right and bottom insets are not used here.
        ViewHelper.setWindowInsetsListener(binding.root) { insets: Insets -> binding.toolBar.setPadding(0, insets.top, 0, 0) }
    }

    /**
     * Must be registered as a property so it exists before the fragment is created. Any activity
     * started through it re-runs updateUi on return, whatever the result; a daily task's "Go" then opens its tab
     * (ForYouCallbacks 16).
     */
    val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { updateUi(); ForYouCallbacks(this, 16).onActivityResult(it) }


    override fun observeState() {
        // The extra launch is needed because the gem collect below suspends until its flow ends.
        // Any work placed after it in the same coroutine would wait until then.
        FlowObserver.observe(this) {
            // The profile's flows (login state, language, gems, premium, user, commands): StateObserverCoroutine 1.
            launch { StateObserverCoroutine(1, this@SettingFragment, null).invoke(this) }
            // Writes each gem value into currentGem as plain text.
            viewModel.gem.collect { gem -> binding.currentGem.text = gem.toString() }
        }
    }

    /**
     * Each tap becomes one SettingEvent sent through the view model, where the one-slot channel
     * keeps only the newest event that has not yet been handled.
     */
    override fun setupClickListeners() = with(binding) {
        refresh.safeClick { viewModel.onEvent(SettingEvent.OnRefresh) }

        layoutBannerPremiumProfile.iapSubscription.safeClick {
            viewModel.onEvent(SettingEvent.OnSubscription)
        }

        dailyTask.safeClick {
            viewModel.onEvent(SettingEvent.OnDailyTask)
        }

        myWallet.safeClick {
            viewModel.onEvent(SettingEvent.OnMyWallet)
        }

        // Discord
        joinDiscord.safeClick {
            viewModel.onEvent(SettingEvent.OnJoinDiscord)
        }

        frFeedback.safeClick { viewModel.onEvent(SettingEvent.OnFeedback) }

        frRateApp.safeClick {
            viewModel.onEvent(SettingEvent.OnRateApp)
        }

        frShareApp.safeClick {
            viewModel.onEvent(SettingEvent.OnShareApp)
        }

        frTerm.safeClick {
            viewModel.onEvent(SettingEvent.OnTermOfUse)
        }

        frPolicy.safeClick {
            viewModel.onEvent(SettingEvent.OnPrivacyPolicy)
        }

        frLogOut.safeClick { viewModel.onEvent(SettingEvent.OnLogOut) }

        frDeleteAccount.safeClick { viewModel.onEvent(SettingEvent.OnDeleteAccount) }

        frChangeLan.safeClick { viewModel.onEvent(SettingEvent.OnChangeLanguage) }

        myCharacter.safeClick { viewModel.onEvent(SettingEvent.OnMyCharacter) }
    }

    override fun createBinding(inflater: LayoutInflater): SettingFragmentBinding {
        // Inflated without a parent, so no container layout params are applied to the root view.
        return SettingFragmentBinding.inflate(layoutInflater)
    }
}
