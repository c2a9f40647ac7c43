/*
 * Runs one of several unrelated small jobs against a target object, with the job chosen by the
 * type code fixed at construction; each branch casts the target to the class it expects, so a
 * target of the wrong class throws ClassCastException. The jobs include session cleanup,
 * onboarding ad timing, view-model state updates, in-app purchase navigation, a database count and
 * a reward toast. Codes 0 to 10 each have their own branch, and every other code falls to the
 * final account-task branch. Callers choose the thread, as LoginRedirector does by running code 0
 * inside an IO context.
 */
package app.flow

import android.view.View
import androidx.navigation.NavController
import app.cache.local.ChatLocalRepository as LocalRepo
import app.chat.ChatRepositoryImpl
import app.tasks.DelayedCloseRunnable
import app.database.DatabaseTransactions
import app.valvalio.ValvaLioEvent.DislikeMessage as UnlikeMessageEvent
import app.helpers.navigatePopUpTo
import app.iap.IapRequestCodes
import logging.Logs
import app.query.QueryLambda
import app.repository.AccountRepository
import app.repository.AccountTaskLambda
import app.chat.UserSessionManager
import app.chat.RewardRepositoryImpl as DailyRewardNotifier
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.scenario.ScenarioViewModel
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouViewModel
import com.core.adslib.sdk.iap.inapp.util.QUtils
import com.facebook.appevents.i_2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import onboard.OnboardNativeFullFragment2

class MultiTaskSuspendLambda(
    private val type: Int,
    private val target: Any?
) {
    /**
     * Most branches return Unit; branch 7 returns the Int read from the database, so only that
     * code yields a usable value.
     */
    suspend fun run(o: Any?): Any? {
        return when (type) {

            // 0: LoginRedirector lambda
            0 -> {
                val instance = target as LoginRedirector
                instance.userLoginRepository.clearToken()
                Unit
            }

            // 1: OnboardNativeFullFragment2 logic
            1 -> {
                val instance = target as OnboardNativeFullFragment2
                // The adLoaded flag makes this one-shot: a second call finds it true and queues no
                // further close runnable.
                if (instance.adLoaded.not()) {
                    instance.adLoaded = true
                    // The DelayedCloseRunnable is built with code 2 and runs 3000 ms later on the
                    // fragment's handler.
                    instance.handler.postDelayed(
                        DelayedCloseRunnable(instance, 2),
                        3000
                    )
                }
                Unit
            }

            // 2: ForYouViewModel loading
            2 -> {
                val instance = target as ForYouViewModel
                // copy keeps every other field of the current state, and update retries the lambda
                // if the state changes concurrently.
                instance._state.update { it.copy(isLoading = false) }
            }

            // 3: MainActivity debug logic
            3 -> {
                val activity = target as MainActivity
                val isLogg = activity.mainViewModel.isLoggedIn()
                Logs.tree.log("isLoggedIn = $isLogg")
                Unit
            }

            // 4: UnlikeMessageEvent, nothing to do
            4 -> {
                // Only the cast runs here, so a target of another type still throws.
                target as UnlikeMessageEvent
                Unit
            }

            // 5: ValvaLioFragment logic
            5 -> {
                val fragment = target as ValvaLioFragment

                // The event image visibility and the info background both follow
                // hasCharacterSkinEnabled, and the two must stay in step.
                fragment.binding.imgEvent.visibility = if (fragment.hasCharacterSkinEnabled()) View.VISIBLE else View.GONE

                if (fragment.hasCharacterSkinEnabled()){
                    fragment.binding.bgCharacterInfo.setBackgroundResource(R.drawable.bg_box_character_info_noel)

                } else{
                    fragment.binding.bgCharacterInfo.setBackgroundResource(R.drawable.bg_radius_1000_black)

                }
            }

            // 6: UserSessionManager lambda
            6 -> {
                val instance = target as UserSessionManager
                val sss = instance.rxPreferences
                // The gem total from accumulateGems is passed to refreshUser before the user id is
                // published.
                instance.refreshUser(sss.accumulateGems())

                // When no id is stored, this step is skipped and userIdState keeps its previous
                // value.
                sss.getUserId()?.let { id ->
                    instance.userIdState.value = id
                }
                Unit
            }

            // 7: ChatLocalRepository blocking database read
            7 -> {
                (DatabaseTransactions.perform((target as LocalRepo).chatSessionDao.database, true, false, QueryLambda(11)) as Number).toInt()
            }

            // 8: IapActivity lambda
            8 -> {
                val activity = target as IapActivity
                // A start destination is chosen only while the graph has none, so a repeated call
                // does not navigate again.
                if ((activity.navControllerLazy.value as NavController).currentDestination == null) {
                    val navId = when (activity.billingLazy.value) {
                        IapRequestCodes.DAILY_TASK -> R.id.dailyTaskFragment
                        IapRequestCodes.SALE_OFF -> R.id.saleOffFragment
                        // SUBSCRIPTION and TOP_UP both open the combined subscription-and-top-up
                        // screen when the IAP config's is_iap_and_gem_shop flag is set. Any
                        // request code not listed here throws NoWhenBranchMatchedException.
                        IapRequestCodes.SUBSCRIPTION -> {
                            if (QUtils.getIAPConfig(activity).is_iap_and_gem_shop) R.id.subscriptionAndTopUpFragment
                            else R.id.subscriptionFragment
                        }
                        IapRequestCodes.TOP_UP -> {
                            if (QUtils.getIAPConfig(activity).is_iap_and_gem_shop) R.id.subscriptionAndTopUpFragment
                            else R.id.topUpFragment
                        }
                        IapRequestCodes.GOOGLE_PLAY_MANAGER -> R.id.googlePlayManagerFragment
                        else -> throw NoWhenBranchMatchedException()
                    }
                    (activity.navControllerLazy.value as NavController).navigatePopUpTo(R.navigation.iap_navigation, navId)
                }
                Unit
            }

            // 9: ScenarioViewModel suspension logic
            9 -> {
                val instance = target as ScenarioViewModel
                val list = instance.scenarioModeList

                // When the key is missing, the set defaults to {"1"}, so scenario 1 always counts
                // as unlocked. For example, a stored {"1","3"} becomes {1,3}. Every stored id must
                // parse as an integer, or toInt throws NumberFormatException.
                val ids = instance.rxPreferences.getPreferences()
                    .getStringSet("key_unlocked_scenario_mode_ids", setOf("1")) ?: setOf("1")
                val unlockedIds = ids.map { it.toInt() }.toSet()
                // When nothing has been saved, scenario 1 is the selected one.
                val selectedId = instance.rxPreferences.getPreferences()
                    .getInt("key_selected_scenario_mode_id", 1)

                // The whole list is rebuilt and replaced in one assignment, so collectors see a
                // single new state.
                instance._scenarios.value = instance.mapToUiState(list, unlockedIds, selectedId)
                Unit
            }

            // 10: daily reward toast
            10 -> {
                val instance = target as DailyRewardNotifier
                val activity = instance.context
                val toast = activity.getString(R.string.toast_rewarded_daily_reward)
                i_2.A(activity, toast)
                Unit
            }

            // 11: launch a task on the account repository scope
            else -> {
                // This branch handles type 11 and any unmatched code. The task is launched on the
                // repository's own scope, so run returns without waiting for it to finish.
                val repository = (target as ChatRepositoryImpl).repository as AccountRepository
                repository.scope.launch { AccountTaskLambda(0, repository).run(null) }
                Unit
            }
        }
    }

}
