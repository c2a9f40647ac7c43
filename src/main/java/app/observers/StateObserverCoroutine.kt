/*
 * Runs one of several coroutine bodies chosen by caseIndex, working on the captured object and, in
 * some cases, the receiver. Most cases connect a screen or dialog to its flows: each flow goes to
 * CloseUtils.collectIn together with this scope and a collector built from the screen and a small
 * selector number, and that collector decides what an emission does. Case 5 charges gems and
 * records an unlocked scenario, case 6 runs a block and waits for its result on the calling
 * thread, case 15 launches video processing, and the fallback installs an IAP engine. Apart from
 * case 6, invoke returns Unit.
 */
package app.observers

import androidx.lifecycle.MutableLiveData
import callbacks.CollectorCallbacks
import error.CategoryResult
import app.chat.events.ChatFragmentStateCollector
import com.ralvitec.virtualcharacter.app.presentation.base.BaseMainActivity
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.first.DialogFirstPurchase
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.first.DialogFirstPurchaseOption2
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.holiday.DialogSaleHoliday
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.holiday.DialogSpecialForYouSale
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.option1.DialogLimitOfferSale
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.option2.DialogTalmeVik
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.remove_ads.DialogRemoveAds
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.SubscriptionFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.SubscriptionVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.scenario.ScenarioBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.scenario.ScenarioViewModel
import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatFragment
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildViewModel
import com.ralvitec.virtualcharacter.app.presentation.main.setting.SettingFragment
import com.ralvitec.virtualcharacter.app.presentation.main.cyviro.CyviRoFragment
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewFragment
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewVM
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.common.utils.AdsUtils
import app.helpers.LanguageManager
import extensions.CloseUtils
import flows.DialogEventCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.coroutines2.ProcessingGenVideoFlow
import app.iap.removeads.RemoveAdsStateCollector
import ui.scenario.ScenarioCollector
import ui.scenario.ScenarioNotEnoughGem
import ui.scenario.ScenarioUnlockRequest
import settings.SettingStateCollector
import app.subscription.ui.InitState
import app.subscription.ui.InitStateBase
import app.subscription.ui.SubscriptionStateCollector
import cyviro.CyviRoEventCollector
import usecase.CommonStateUC
import app.videoview.LoadVideoCoroutine
import app.videoview.VideoViewEventCollector

// Shared coroutine body; caseIndex selects which screen or view model it works for.
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
internal class StateObserverCoroutine(
    val caseIndex: Int,
    val captured: Any?,
    val receiver: Any?
) : suspend (CoroutineScope) -> Any? {
    /** The form the view models use: the receiver, what it captured, no completion, the case. */
    constructor(receiver: Any?, captured: Any?, completion: Continuation<*>?, caseIndex: Int) :
        this(caseIndex, captured, receiver)

    /**
     * The types that captured and receiver are cast to depend on caseIndex, so passing an object
     * of another type throws ClassCastException in that branch.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Indexes 0 to 16 are matched exactly, and any other value, including a negative one,
        // falls to the else branch, which expects an InitState receiver.
        when (caseIndex) {
            // Publishes a CategoryResult's data into categoryAll, which must really be a
            // MutableLiveData for the cast to succeed; setting value directly is only allowed on
            // the main thread.
            0 -> {
                ((receiver as SearchChildViewModel).categoryAll as MutableLiveData<Any?>).value =
                    (captured as CategoryResult<*>).data
            }
            1 -> {
                // SettingFragment is wired to seven sources, and each collector gets its own
                // selector from 0 to 6 in the order below: login state, language, gem reward,
                // premium status, user, gem count and command.
                val fragment = captured as SettingFragment
                // The login use case's repository is cast to CommonStateUC to reach loginState, so
                // any other repository type fails here before anything is wired.
                CloseUtils.collectIn(
                    scope,
                    (fragment.viewModel.loginStateUC.repository as CommonStateUC).loginState,
                    SettingStateCollector(fragment, 0)
                )
                // languageFlow is a shared source, and several other cases in this file also
                // collect it with their own collectors.
                CloseUtils.collectIn(
                    scope,
                    LanguageManager.languageFlow,
                    SettingStateCollector(fragment, 1)
                )
                CloseUtils.collectIn(
                    scope,
                    fragment.viewModel.gemRewardSubscription,
                    SettingStateCollector(fragment, 2)
                )
                // isPremium() is called once while the collectors are being set up, and its flow
                // is handed straight to the collector.
                CloseUtils.collectIn(
                    scope,
                    AdsUtils.isPremium(),
                    SettingStateCollector(fragment, 3)
                )
                CloseUtils.collectIn(
                    scope,
                    fragment.viewModel.user,
                    SettingStateCollector(fragment, 4)
                )
                CloseUtils.collectIn(
                    scope,
                    fragment.viewModel.gem,
                    SettingStateCollector(fragment, 5)
                )
                CloseUtils.collectIn(
                    scope,
                    fragment.viewModel.command,
                    SettingStateCollector(fragment, 6)
                )
            }
            // Cases 2, 3, 7, 8, 9 and 10 follow the same pattern: language changes go to a
            // CollectorCallbacks with a per-dialog selector, and activity events go to a
            // DialogEventCollector.
            2 -> {
                val fragment = captured as DialogFirstPurchase
                CloseUtils.collectIn(
                    scope,
                    LanguageManager.languageFlow,
                    CollectorCallbacks(fragment, 20)
                )
                // requireActivity throws IllegalStateException when the dialog is not attached, so
                // this case must run while the fragment is attached.
                val activity = fragment.requireActivity()
                // A host that is not a BaseMainActivity gets no event collection, but language
                // updates still reach the dialog.
                if (activity is BaseMainActivity<*>) {
                    CloseUtils.collectIn(
                        scope,
                        activity.eventFlow,
                        DialogEventCollector(7, fragment, activity)
                    )
                }
            }
            // Same wiring as case 2, with the option-2 first-purchase dialog and its own
            // selectors.
            3 -> {
                val fragment = captured as DialogFirstPurchaseOption2
                CloseUtils.collectIn(
                    scope,
                    LanguageManager.languageFlow,
                    CollectorCallbacks(fragment, 21)
                )
                val activity = fragment.requireActivity()
                if (activity is BaseMainActivity<*>) {
                    CloseUtils.collectIn(
                        scope,
                        activity.eventFlow,
                        DialogEventCollector(8, fragment, activity)
                    )
                }
            }
            4 -> {
                // The bottom sheet follows its view model's commands and the current gem count.
                val sheet = captured as ScenarioBottomSheet
                val vm = sheet.viewModel
                CloseUtils.collectIn(
                    scope,
                    vm.command,
                    ScenarioCollector(sheet, 1)
                )
                // This is the same currentGem value that case 5 checks before unlocking a
                // scenario.
                CloseUtils.collectIn(
                    scope,
                    vm.currentGemUseCase.userLoginRepository.currentGem,
                    ScenarioCollector(sheet, 2)
                )
            }
            5 -> {
                // Unlocks a scenario only if the user has enough gems. Example: with 30 gems and a
                // cost of 50, only ScenarioNotEnoughGem is sent; with 80 gems and the same cost,
                // 50 gems are deducted and the id is stored as unlocked and selected.
                val vm = receiver as ScenarioViewModel
                // currentGem must hold a non-null Number, because a null value fails the cast; a
                // fractional value is truncated by toInt.
                val gems = (vm.currentGemUseCase.userLoginRepository.currentGem.value as Number).toInt()
                val unlock = captured as ScenarioUnlockRequest
                val cost = unlock.gems
                val id = unlock.id
                // Equal amounts count as enough, so 50 gems unlock a scenario that costs 50.
                if (gems < cost) {
                    // trySend does not suspend: it returns a result instead of waiting for room in
                    // the channel.
                    vm._command.trySend(
                        ScenarioNotEnoughGem
                    )
                } else {
                    // Gems are deducted before the scenario is recorded, and the call passes fixed
                    // source and reason labels.
                    vm.minusGemUseCase.invoke(cost, "ValvaLioFragment", "Unlock Scenario")
                    // When nothing is stored yet, the set starts as the single id "1".
                    val stringSet = vm.rxPreferences.preferences
                        .getStringSet("key_unlocked_scenario_mode_ids", setOf("1"))
                    // Copies into a new mutable set because the set returned by getStringSet must
                    // not be modified in place. Adding an id that is already present leaves the
                    // set unchanged.
                    val currentUnlocked = (stringSet ?: setOf("1")).toMutableSet()
                    currentUnlocked.add(id.toString())
                    // The inner apply is Kotlin's scope function around putStringSet; the outer
                    // apply() is the editor's, which updates the in-memory preferences at once and
                    // writes to disk in the background.
                    vm.rxPreferences.preferences.edit().apply {
                        putStringSet("key_unlocked_scenario_mode_ids", currentUnlocked)
                    }.apply()
                    // The selection is saved before loadInitialState runs, so reads made there see
                    // both the new unlocked set and the chosen id.
                    vm.rxPreferences.saveSelectedScenarioModeId(id)
                    vm.loadInitialState()
                }
            }
            6 -> {
                // captured is a suspend block with a CoroutineScope receiver, and its result
                // becomes this case's return value. The scope's context must contain a
                // ContinuationInterceptor, or the !! on the next line throws NullPointerException.
                val block = captured as suspend CoroutineScope.() -> Any?
                val interceptor = scope.coroutineContext[ContinuationInterceptor]!!
                val deferred = CompletableDeferred<Any?>()
                // UNDISPATCHED runs the block on the current thread until its first suspension.
                // GlobalScope makes the job independent of scope, so cancelling scope does not
                // cancel the block.
                GlobalScope.launch(interceptor, CoroutineStart.UNDISPATCHED) {
                    deferred.complete(block())
                }
                // Blocks until the result is ready, waiting again whenever the thread is interrupted.
                while (!deferred.isCompleted) {
                    try {
                        // runBlocking uses the captured interceptor and blocks the calling thread
                        // until await returns; the value is returned straight out of invoke.
                        return runBlocking(interceptor) { deferred.await() }
                    } catch (e: InterruptedException) {
                        // Re-checks isCompleted, so if the block finished during the interruption
                        // the loop ends and getCompleted below supplies the value.
                        continue
                    }
                }
                // Reached when the deferred is already complete at the loop check, for example
                // when the undispatched block returned without ever suspending.
                return deferred.getCompleted()
            }
            7 -> {
                val fragment = captured as DialogSaleHoliday
                CloseUtils.collectIn(
                    scope,
                    LanguageManager.languageFlow,
                    CollectorCallbacks(fragment, 22)
                )
                val activity = fragment.requireActivity()
                if (activity is BaseMainActivity<*>) {
                    CloseUtils.collectIn(
                        scope,
                        activity.eventFlow,
                        DialogEventCollector(9, fragment, activity)
                    )
                }
            }
            8 -> {
                val fragment = captured as DialogSpecialForYouSale
                CloseUtils.collectIn(
                    scope,
                    LanguageManager.languageFlow,
                    CollectorCallbacks(fragment, 23)
                )
                val activity = fragment.requireActivity()
                if (activity is BaseMainActivity<*>) {
                    CloseUtils.collectIn(
                        scope,
                        activity.eventFlow,
                        DialogEventCollector(10, fragment, activity)
                    )
                }
            }
            9 -> {
                val fragment = captured as DialogLimitOfferSale
                CloseUtils.collectIn(
                    scope,
                    LanguageManager.languageFlow,
                    CollectorCallbacks(fragment, 24)
                )
                val activity = fragment.requireActivity()
                if (activity is BaseMainActivity<*>) {
                    CloseUtils.collectIn(
                        scope,
                        activity.eventFlow,
                        DialogEventCollector(12, fragment, activity)
                    )
                }
            }
            10 -> {
                val fragment = captured as DialogTalmeVik
                CloseUtils.collectIn(
                    scope,
                    LanguageManager.languageFlow,
                    CollectorCallbacks(fragment, 25)
                )
                val activity = fragment.requireActivity()
                if (activity is BaseMainActivity<*>) {
                    CloseUtils.collectIn(
                        scope,
                        activity.eventFlow,
                        DialogEventCollector(13, fragment, activity)
                    )
                }
            }
            11 -> {
                // CyviRoFragment follows three sources with selectors 0 to 2: language, character
                // name and view model commands.
                val fragment = captured as CyviRoFragment
                CloseUtils.collectIn(
                    scope,
                    LanguageManager.languageFlow,
                    CyviRoEventCollector(fragment, 0)
                )
                CloseUtils.collectIn(
                    scope,
                    fragment.viewModel.characterName,
                    CyviRoEventCollector(fragment, 1)
                )
                CloseUtils.collectIn(
                    scope,
                    fragment.viewModel.command,
                    CyviRoEventCollector(fragment, 2)
                )
            }
            12 -> {
                // Both sources use RemoveAdsStateCollector: selector 0 takes view model commands,
                // and selector 1 takes activity events, the latter only when the host is a
                // BaseMainActivity.
                val dialog = captured as DialogRemoveAds
                CloseUtils.collectIn(
                    scope,
                    dialog.viewModel.command,
                    RemoveAdsStateCollector(dialog, 0)
                )
                val activity = dialog.requireActivity()
                if (activity is BaseMainActivity<*>) {
                    CloseUtils.collectIn(
                        scope,
                        activity.eventFlow,
                        RemoveAdsStateCollector(dialog, 1)
                    )
                }
            }
            13 -> {
                // The chat screen follows its state, its commands and the native ad flow from
                // AdManager, with selectors 0 to 2.
                val fragment = captured as ChatFragment
                CloseUtils.collectIn(
                    scope,
                    fragment.viewModel.state,
                    ChatFragmentStateCollector(fragment, 0)
                )
                CloseUtils.collectIn(
                    scope,
                    fragment.viewModel.command,
                    ChatFragmentStateCollector(fragment, 1)
                )
                CloseUtils.collectIn(
                    scope,
                    AdManager.getNativeAd(),
                    ChatFragmentStateCollector(fragment, 2)
                )
            }
            14 -> {
                // The video screen follows its view model's state with selector 0 and its commands
                // with selector 1.
                val fragment = captured as VideoViewFragment
                CloseUtils.collectIn(
                    scope,
                    fragment.viewModel.state,
                    VideoViewEventCollector(fragment, 0)
                )
                CloseUtils.collectIn(
                    scope,
                    fragment.viewModel.command,
                    VideoViewEventCollector(fragment, 1)
                )
            }
            15 -> {
                val vm = captured as VideoViewVM
                // Starts a child coroutine in scope instead of collecting here.
                // ProcessingGenVideoFlow receives the processingGenVideo source and a
                // LoadVideoCoroutine bound to the same view model, so the child is cancelled along
                // with scope.
                scope.launch(
                    block = ProcessingGenVideoFlow(
                        vm.processingGenVideo,
                        LoadVideoCoroutine(vm, null),
                        null,
                        18
                    )
                )
            }
            16 -> {
                // The subscription screen reaches its view model through value and wires language,
                // commands, activity events and state, with selectors 0 to 3.
                val fragment = captured as SubscriptionFragment
                CloseUtils.collectIn(
                    scope,
                    LanguageManager.languageFlow,
                    SubscriptionStateCollector(fragment, 0)
                )
                CloseUtils.collectIn(
                    scope,
                    fragment.viewModel.value.command,
                    SubscriptionStateCollector(fragment, 1)
                )
                // Activity events are wired only for a BaseMainActivity host, so on other hosts
                // selector 2 is skipped while state is still collected.
                val activity = fragment.requireActivity()
                if (activity is BaseMainActivity<*>) {
                    CloseUtils.collectIn(
                        scope,
                        activity.eventFlow,
                        SubscriptionStateCollector(fragment, 2)
                    )
                }
                CloseUtils.collectIn(
                    scope,
                    fragment.viewModel.value.state,
                    SubscriptionStateCollector(fragment, 3)
                )
            }
            else -> {
                // receiver must be an InitState, and only the InitStateBase form is handled.
                val state = receiver as InitState
                if (state !is InitStateBase) {
                    // Any other InitState implementation ends the coroutine with
                    // NoWhenBranchMatchedException, and iAPEngine is left as it was.
                    throw NoWhenBranchMatchedException()
                }
                (captured as SubscriptionVM).iAPEngine = state.iapFactory.get()
            }
        }
        // Every branch except case 6 ends here with Unit, including the branches that only
        // register collectors.
        return Unit
    }
}
