/*
 * Runs one of many small coroutine bodies inside a single suspend-lambda class, choosing the body
 * by the integer kind given at construction. Most bodies start flow collection for a screen,
 * dialog, view model or repository, using the scope passed in as input together with the target
 * object. Others transform data and return a result instead of Unit: a list diff, a compressed
 * image file, a downloaded file or a Boolean check. create builds a fresh copy for each run, and
 * invoke then calls invokeSuspend on that copy directly, so one instance can be reused as a
 * factory. The kind, target and input must agree, because every branch casts them to the types it
 * expects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.coroutines3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.datastore.preferences.core.Preferences
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ralvitec.virtualcharacter.app.domain.entity.SubscriptionTheme
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskVM
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleDialog
import com.ralvitec.virtualcharacter.app.presentation.iap.dialog.PurchaseGemDialog
import com.ralvitec.virtualcharacter.app.presentation.iap.dialog.PurchasePendingDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.ChooseGiftChatDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialogVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterDialog
import com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewFragment
import com.ralvitec.virtualcharacter.app.presentation.main.language.LanguageFragment
import com.ralvitec.virtualcharacter.app.presentation.main.language.LanguageFragmentVM
import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterFragment
import com.ralvitec.virtualcharacter.app.presentation.main.resume.WelcomeResumeFragment
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildFragment
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.iap.app.base.BaseOpenApplication
import com.core.adslib.sdk.iap.inapp.model.IAPConfig
import com.core.adslib.sdk.iap.inapp.model.IAPModel
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.extensions.collectWhen
import app.language.ui.SelectLanguage
import app.language.SelectLanguageEvent
import app.gift.ui.GiftDialogCollector
import app.presentation.mediacharacter.MediaStateCollector
import app.presentation.mediacharacter.BottomSheetVisibilityCollector
import app.presentation.callbacks.ScreenUpdateCollector
import app.valvalio.ValvaLioEventSink
import app.helpers.LanguageManager
import app.language.LanguageListCollector
import app.dailytask.glue.DailyTaskEffectCollector
import app.dailytask.glue.DailyTaskStateRenderer
import app.dailytask.glue.RewardAdStateCollector
import app.dailytask.glue.DailyTaskFallbackEvent
import app.ralverio.RalveRioStateCollector
import app.mycharacter.glue.MyCharacterStateCollector
import app.login.LoginStateCollector
import app.login.LoginStateEmitter
import app.di.loginglogin.LoginStateCollector as LoginGloginCollector
import app.ui.binding.SearchChildBinding
import resume.ui.ResumeAdsCollector
import app.dispatch.FlowCollectorAction
import app.chat.RewardRepositoryImpl
import app.chat.ChatRepositoryImpl
import app.chat.OfferViewModel
import app.chat.OfferViewModelTask
import app.chat.RewardClaimTask
import app.chat.StatePairTransform
import app.collectors.UiStateCollector
import app.imageview.ImageViewCollector
import j2.a
import j2.b
import j2.c
import o1.a

/**
 * Holds the bodies of several coroutine blocks; [kind] picks the one that runs,
 * [target] and [input] carry what it works on.
 */
class OnboardFragmentInjectionTarget(
    val kind: Int,
    val target: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Data the selected body works on, such as a CoroutineScope, a file, a URL string, a config or
     * a load-state snapshot; it is set either by the secondary constructor or by create, depending
     * on the kind.
     */
    var input: Any? = null

    /**
     * Used for kinds whose input is fixed when the lambda is built; the input is stored after the
     * primary constructor runs, so it is set before any call to create or invokeSuspend.
     */
    constructor(input: Any?, target: Any?, completion: Continuation<Any?>?, kind: Int) : this(kind, target, completion) {
        this.input = input
    }

    /**
     * Makes a new instance for each start so that state is never shared between runs; the kind
     * decides whether the input captured at build time or the value passed in here becomes the new
     * instance's input.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (kind) {
            // these blocks keep the input they were built with
            0, 2, 3, 5, 7, 8, 11, 14, 16 -> OnboardFragmentInjectionTarget(input, target, continuation, kind)
            // the others take the value they are started with as input
            else -> OnboardFragmentInjectionTarget(kind, target, continuation).also { it.input = value }
        } as Continuation<Unit>
    }

    /**
     * Starts a body with p1 as the start value and p2 as the completion, running it at once on the
     * caller's thread with a successful Unit result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as OnboardFragmentInjectionTarget).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows any failure delivered on resumption before a branch runs.
        result.getOrThrow()
        // Returned by every branch that does not return its own value.
        val out = Unit
        when (kind) {
            0 -> {
                // Compares two lists and returns the diff result together with an overlap flag;
                // both list sizes are read from the b field of each list.
                val event = input as j2.z1_2
                val previousList = event.c
                val newList = event.b
                val diffCallback = (target as j2.i_2).a
                val oldSize = (previousList as j2.q1_2).b
                val newSize = newList.b
                // Passing true turns on move detection, so an item that only changed position is
                // mapped to its new index rather than treated as removed and inserted.
                val diffResult = DiffUtil.calculateDiff(
                    j2.o2(previousList, newList, diffCallback, oldSize, newSize),
                    true
                )
                // the lists overlap when any old item still has a position in the new list
                val hasOverlap = (0 until oldSize).any {
                    diffResult.convertOldPositionToNew(it) != RecyclerView.NO_POSITION
                }
                // For example, if old items 0 and 2 both map to NO_POSITION but old item 1 maps to
                // 0, the flag is true.
                return j2.m2(diffResult, hasOverlap)
            }
            27 -> {
                // Refreshes the purchase-gem dialog whenever the shared language state emits.
                val coroutineScope = input as CoroutineScope
                val fragment = target as PurchaseGemDialog
                collectWhen(coroutineScope, LanguageManager.languageState, UiStateCollector(fragment, 17))
            }
            28 -> {
                // Same wiring as the kind above, but for the pending-purchase dialog, with
                // collector variant 18.
                val coroutineScope = input as CoroutineScope
                val fragment = target as PurchasePendingDialog
                collectWhen(coroutineScope, LanguageManager.languageState, UiStateCollector(fragment, 18))
            }
            13 -> {
                // The dialog listens to two sources: the app-wide language state through collector
                // variant 0, and its own view model's language list through variant 1.
                val coroutineScope = input as CoroutineScope
                val dialog = target as LanguageCharacterDialog
                collectWhen(coroutineScope, LanguageManager.languageState, LanguageListCollector(dialog, 0))
                collectWhen(
                    coroutineScope,
                    dialog.viewModel.languages,
                    LanguageListCollector(dialog, 1)
                )
            }
            14 -> {
                // Applies the selected language through the application context, so the change is
                // not tied to the dialog's lifetime.
                val vm = input as LanguageCharacterDialogVM
                val event = target as SelectLanguageEvent
                with(vm.getApplication<android.app.Application>().applicationContext) {
                    val context = this
                    LanguageManager.setLanguage(context, event.language)
                }
            }
            10 -> {
                // Feeds the view model's language list into the fragment's UI collector.
                val coroutineScope = input as CoroutineScope
                val fragment = target as LanguageFragment
                collectWhen(
                    coroutineScope,
                    fragment.viewModel.languages,
                    UiStateCollector(fragment, 15)
                )
            }
            11 -> {
                // update replaces the current value with the chosen language whatever the previous
                // value was, so selecting the same language twice still leaves one value in the
                // state.
                val vm = input as LanguageFragmentVM
                val selected = target as SelectLanguage
                vm._languageSelected.update { selected.language }
            }
            24 -> {
                // Wires the media dialog to the language state, its view-model state, a combined
                // flow that controls bottom-sheet visibility, and one-shot commands.
                val coroutineScope = input as CoroutineScope
                val dialog = target as MediaCharacterDialog
                with(dialog) {
                    collectWhen(coroutineScope, LanguageManager.languageState, MediaStateCollector(this, 0))
                    collectWhen(coroutineScope, viewModel.state, MediaStateCollector(this, 1))
                    collectWhen(
                        coroutineScope,
                        combine(first, viewModel.state, StatePairTransform(3, 1, null)),
                        BottomSheetVisibilityCollector.INSTANCE
                    )
                    collectWhen(coroutineScope, viewModel.command, MediaStateCollector(this, 2))
                }
            }
            20 -> {
                // Each login-dialog collector variant, 0 to 3, handles one source: language,
                // loading, the age confirmation, and commands.
                val coroutineScope = input as CoroutineScope
                val dialog = target as LoginChatDialog
                with(dialog) {
                    collectWhen(coroutineScope, LanguageManager.languageState, LoginStateCollector(this, 0))
                    collectWhen(coroutineScope, viewModel.isLoading(), LoginStateCollector(this, 1))
                    collectWhen(coroutineScope, viewModel.isConfirm18YearsOld(), LoginStateCollector(this, 2))
                    collectWhen(coroutineScope, viewModel.command, LoginStateCollector(this, 3))
                }
            }
            21 -> {
                val coroutineScope = input as CoroutineScope
                val vm = target as LoginChatVM
                // The cast requires the use case's repository to be a ChatRepositoryImpl; any
                // other implementation fails here with a ClassCastException before collection
                // starts.
                collectWhen(
                    coroutineScope,
                    (vm.loginStateUC.repository as ChatRepositoryImpl).loginState,
                    LoginStateEmitter(vm)
                )
            }
            18 -> {
                // Collects persistent UI state through variant 0 and one-shot events through
                // variant 1 for the character list screen.
                val coroutineScope = input as CoroutineScope
                val fragment = target as MyCharacterFragment
                collectWhen(coroutineScope, fragment.viewModel.uiState, MyCharacterStateCollector(fragment, 0))
                collectWhen(coroutineScope, fragment.viewModel.eventFlow, MyCharacterStateCollector(fragment, 1))
            }
            23 -> {
                // Mirrors the chat login wiring for the Google login dialog, using its own
                // collector type and variants 0 to 3.
                val coroutineScope = input as CoroutineScope
                val dialog = target as LoginGoogleDialog
                with(dialog) {
                    collectWhen(coroutineScope, LanguageManager.languageState, LoginGloginCollector(this, 0))
                    collectWhen(coroutineScope, viewModel.isLoading, LoginGloginCollector(this, 1))
                    collectWhen(coroutineScope, viewModel.isConfirm18YearsOld, LoginGloginCollector(this, 2))
                    collectWhen(coroutineScope, viewModel.command, LoginGloginCollector(this, 3))
                }
            }
            2 -> {
                // Re-encodes an image file as WebP in the app cache and returns the new file
                // instead of Unit.
                val file = input as File
                val context = target as Context
                val originalBitmap = BitmapFactory.decodeFile(file.absolutePath)
                // decodeFile yields null for missing or undecodable files; throwing here stops the
                // body before any output file is created.
                if (originalBitmap == null) throw Exception("Cannot decode image file")

                // The timestamp in the name gives each call its own file, so an earlier result is
                // not overwritten.
                val outputFile = File(context.cacheDir, "final_char_${System.currentTimeMillis()}.webp")
                val outputStream = FileOutputStream(outputFile)
                // API 30 and later use the explicit lossy WebP format; older versions fall back to
                // the deprecated WEBP constant. Both use quality 90.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    originalBitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 90, outputStream)
                } else {
                    @Suppress("DEPRECATION")
                    originalBitmap.compress(Bitmap.CompressFormat.WEBP, 90, outputStream)
                }
                outputStream.close()

                return outputFile
            }
            3 -> {
                // Downloads the URL into the cache and returns the file; the connection is wrapped
                // by Firebase Performance Monitoring so that the request is measured.
                val url = input as String
                val context = target as Context
                val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as URLConnection
                connection.connect()
                val stream: InputStream = connection.getInputStream()

                // The name is fixed, so each download replaces the previous one; createNewFile
                // does nothing if the file exists, and FileOutputStream then truncates it.
                val tempFile = File(context.cacheDir, "temp_ai_download.jpg")
                tempFile.createNewFile()

                val output = FileOutputStream(tempFile)
                // The nested use blocks close both streams even if copyTo throws.
                stream.use { input: InputStream ->
                    output.use { outputStream ->
                        input.copyTo(outputStream)
                    }
                }

                return tempFile
            }
            25 -> {
                val coroutineScope = input as CoroutineScope
                // Collects the resume screen's own state and the native ad flow from the shared ad
                // manager.
                val fragment = target as WelcomeResumeFragment
                with(fragment) {
                    collectWhen(coroutineScope, resumeState, ResumeAdsCollector(fragment, 0))
                    collectWhen(coroutineScope, AdManager.getNativeAd(), ResumeAdsCollector(fragment, 1))
                }
            }
            6 -> {
                val coroutineScope = input as CoroutineScope
                // Combines the IAP config with the language state so the offer UI is rebuilt when
                // either one changes, then starts a separate task in the same scope.
                val vm = target as OfferViewModel
                with(vm) {
                    collectWhen(
                        coroutineScope,
                        combine(iapConfig, LanguageManager.languageState, j2.m0_2(3, null)),
                        UiStateCollector(vm, 14)
                    )

                    // launch returns at once, so this task runs alongside the collection started
                    // above.
                    coroutineScope.launch(block = OfferViewModelTask(vm, null, 0))
                }
            }
            16 -> {
                // Maps a fallback event to a reward action; each claim is launched on the
                // repository's own scope, not the caller's, so it keeps running after this body
                // returns.
                val vm = target as DailyTaskVM
                val event = input as DailyTaskFallbackEvent
                with(vm) {
                    when (event) {
                        // The string passed in is the source label given to the ad reward use
                        // case.
                        DailyTaskFallbackEvent.REFRESH_AD -> { rewardAdTaskRewardUseCase("Daily Task") }
                        DailyTaskFallbackEvent.LOGIN_GOOGLE -> {
                            val repository = rewardLoginGoogleUseCase.repository as RewardRepositoryImpl
                            // RewardClaimTask variants 1, 2 and 3 correspond to the Google login,
                            // sent message and character talk rewards in the branches here.
                            repository.scope.launch(block = RewardClaimTask(1, repository, null))
                        }
                        DailyTaskFallbackEvent.SEND_MESSAGE -> {
                            val repository = rewardSendMessageUseCase.repository as RewardRepositoryImpl
                            repository.scope.launch(block = RewardClaimTask(2, repository, null))
                        }
                        DailyTaskFallbackEvent.TALK_CHARACTER -> {
                            val repository = rewardTalkCharacterUseCase.repository as RewardRepositoryImpl
                            repository.scope.launch(block = RewardClaimTask(3, repository, null))
                        }
                        DailyTaskFallbackEvent.SHOW_LOADING_REWARD_AD -> { showLoadingAndRewardAdUseCase() }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            4 -> {
                // Collects image-viewer state and commands through collector variants 0 and 1.
                val coroutineScope = input as CoroutineScope
                val fragment = target as ImageViewFragment
                with(fragment) {
                    collectWhen(coroutineScope, viewModel.state, ImageViewCollector(fragment, 0))
                    collectWhen(coroutineScope, viewModel.command, ImageViewCollector(fragment, 1))
                }
            }
            26 -> {
                // Returns a Boolean: whether preference migration for the target key set should
                // run, judged against the key names already stored.
                val existedTables = (input as Preferences).asMap().keys
                with(existedTables.map { it.name }) {
                    val tables = this
                    val keysToMigrate = target as Set<String>
                    // the shared "all keys" set always runs; otherwise run while some key is still missing
                    return keysToMigrate === r1.i_2.a || keysToMigrate.any { it !in tables }
                }
            }
            17 -> {
                // Only the language state is wired here; the bottom sheet's collector uses variant
                // 1.
                val coroutineScope = input as CoroutineScope
                val bottomSheet = target as RalveRioBottomSheet
                collectWhen(coroutineScope, LanguageManager.languageState, RalveRioStateCollector(bottomSheet, 1))
            }
            5 -> {
                // A null config is ignored, so both values keep their last contents.
                val rp = target as RewardRepositoryImpl
                val config = input as IAPConfig?
                if (config != null) {
                    with(rp) {
                        // The config is published before the IAP-user flag, so a collector of the
                        // flag can already read the matching config.
                        _config.value = config
                        _isUserIap.value = config.is_user_iap
                    }
                }
            }
            7 -> {
                val vm = target as OfferViewModel
                val config = input as IAPConfig?
                if (config != null) {
                    with(vm) {
                        with(config) {
                            // Theme types 0 to 3 pick which subscription periods are shown; any
                            // other value falls back to the same three-period theme as 0. For
                            // example, type 2 gives WeekYear with the weekly and yearly rewards,
                            // and the monthly reward is left out.
                            val rewards = when (iap_theme_type) {
                                0 -> SubscriptionTheme.WeekMonthYear(gem_reward_subscription_weekly, gem_reward_subscription_monthly, gem_reward_subscription_yearly)
                                1 -> SubscriptionTheme.WeekMonth(gem_reward_subscription_weekly, gem_reward_subscription_monthly)
                                2 -> SubscriptionTheme.WeekYear(gem_reward_subscription_weekly, gem_reward_subscription_yearly)
                                3 -> SubscriptionTheme.MonthYear(gem_reward_subscription_monthly, gem_reward_subscription_yearly)
                                else -> SubscriptionTheme.WeekMonthYear(gem_reward_subscription_weekly, gem_reward_subscription_monthly, gem_reward_subscription_yearly)
                            }
                            offerGem.value = rewards

                            // Each stored index is the config value minus one, so a config value
                            // of 3 becomes 2 and a value of 0 becomes -1.
                            indexIapBoxStore.value = index_pack_iap_sale - 1
                            indexIapBoxEvent.value = index_pack_iap_event - 1
                            indexIapAfterBuyEvent.value = index_pack_iap_after_buy_event - 1
                            indexIapAfterFirstPurchase.value = index_pack_iap_after_first_purchase - 1
                            firstBuySale.value = type_text_buy_iap_sale
                            typeShowDialogAfterFirstBuy.value = type_show_dialog_offer_after_first_buy
                        }
                    }
                }
            }
            12 -> {
                val coroutineScope = input as CoroutineScope
                // Nothing is collected if the application has no open-app manager or that manager
                // has no resume command flow.
                val activity = target as IapActivity
                with(activity) {
                    val app = activity.application as BaseOpenApplication
                    app.appOpenManager?.commandShowInterResumed?.let {
                        collectWhen(coroutineScope, it, FlowCollectorAction)
                    }
                }
            }
            22 -> throw NullPointerException()
            19 -> {
                // Returns true only when the input is an o1.d_2 whose a field is at most the
                // target's a field; any other subtype gives false.
                val state = input as o1.e1_2
                return state is o1.d_2 && state.a <= (target as o1.e1_2).a
            }
            1 -> {
                val coroutineScope = input as CoroutineScope
                // Starts a screen-update task in the scope, then attaches the collectors below;
                // the state and command collectors also receive the scope so they can launch work
                // in it.
                val fragment = target as ValvaLioFragment
                with(fragment) {
                    coroutineScope.launch(block = ScreenUpdateCollector(5, fragment, null))

                    collectWhen(coroutineScope, sharedViewModel.showFab, ValvaLioEventSink(fragment, 0))

                    // Premium status comes from the ads library rather than from the fragment's
                    // view model.
                    collectWhen(coroutineScope, AdsUtils.isPremium(), ValvaLioEventSink(fragment, 1))

                    collectWhen(coroutineScope, LanguageManager.languageState, ValvaLioEventSink(fragment, 2))

                    collectWhen(
                        coroutineScope,
                        viewModel.currentGemUseCase.repository.currentGem,
                        ValvaLioEventSink(fragment, 3)
                    )

                    collectWhen(coroutineScope, viewModel.state, el.o0_2(5, fragment, coroutineScope))

                    collectWhen(coroutineScope, viewModel.command, ValvaLioEventSink(fragment, coroutineScope))

                    collectWhen(coroutineScope, viewModel.hintsState, ValvaLioEventSink(fragment, 5))
                }
            }
            15 -> {
                val coroutineScope = input as CoroutineScope
                // Wires the daily task screen to the language, view-model state, commands, and the
                // reward ad's loading state, each with its own collector.
                val fragment = target as DailyTaskFragment
                with(fragment) {
                    collectWhen(coroutineScope, LanguageManager.languageState, DailyTaskEffectCollector(fragment, 0))

                    collectWhen(coroutineScope, viewModel.state, DailyTaskStateRenderer(this))

                    collectWhen(coroutineScope, viewModel.command, DailyTaskEffectCollector(fragment, 1))

                    collectWhen(coroutineScope, AdManager.getRewardAd().state, RewardAdStateCollector(fragment))
                }
            }
            8 -> {
                // A null model is ignored; otherwise it replaces the view model's current config,
                // which updates the combined flow wired up for the offer screen.
                val iap = input as IAPModel?
                if (iap != null) {
                    val iapReceipt = target as OfferViewModel
                    with(iapReceipt) {
                        iapConfig.value = iap
                    }
                }
            }
            9 -> {
                // Collects the language, the current gem count and the UI state for the gift
                // dialog through variants 0, 1 and 2.
                val coroutineScope = input as CoroutineScope
                val dialog = target as ChooseGiftChatDialog
                with(dialog) {
                    collectWhen(coroutineScope, LanguageManager.languageState, GiftDialogCollector(dialog, 0))
                    collectWhen(coroutineScope, viewModel.currentGem, GiftDialogCollector(dialog, 1))
                    collectWhen(coroutineScope, viewModel.uiState, GiftDialogCollector(dialog, 2))
                }
            }
            else -> {
                // Handles paging load states for the search list; every kind not matched above
                // ends up here.
                val fragment = target as SearchChildFragment
                val loadStates = input as CombinedLoadStates
                val refresh = loadStates.refresh
                // While a refresh is loading, the shimmer stays visible; once it is finished or
                // has failed, the shimmer stops and the list is shown.
                if (refresh !is LoadState.Loading) {
                    (fragment.binding as SearchChildBinding).layoutShimmer.shimmerFrame.stopShimmer()
                    (fragment.binding as SearchChildBinding).shimmerContainer.visibility = View.GONE
                    (fragment.binding as SearchChildBinding).swipeRefresh.visibility = View.VISIBLE
                }
                // The pull-to-refresh spinner is cleared only when the fragment started the
                // refresh itself, and the flag is reset so that the next load does not clear it
                // again.
                if (fragment.isRefreshing && refresh !is LoadState.Loading) {
                    (fragment.binding as SearchChildBinding).swipeRefresh.isRefreshing = false
                    fragment.isRefreshing = false
                }
                val error = refresh as? LoadState.Error
                // On error the shimmer has already been hidden above, so the toast appears over
                // the list; a null message is shown as the text "null".
                if (error != null) {
                    Toast.makeText(
                        fragment.requireContext(),
                        "Error: " + error.error.localizedMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        // Unit is the result for every branch that does not return early.
        return out
    }
}
