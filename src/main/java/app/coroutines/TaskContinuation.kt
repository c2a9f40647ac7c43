/*
 * Runs one suspend body picked by the integer kind, casting the untyped target to the type that
 * body expects. Depending on the kind, the body navigates, collects a flow, writes a preference or
 * state, or runs a Room database call. The argument passed to invoke is never read, so all input
 * comes from the constructor fields. A target of the wrong type throws ClassCastException at its
 * cast. Any kind outside 0 to 18 treats target as a Job and waits for it to finish.
 */
package app.coroutines

import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import app.valvalio.HiltValvaLioFragment
import app.valvalio.ShowAvatarEvent
import app.cache.CacheDatabaseCallback
import bl.x_2 as CacheDao
import app.cache.local.CategoryCache
import app.cache.local.CharacterListCollector
import app.cache.local.PersonaTagLocalSource
import app.chat.CacheRepository
import app.chat.ChatRepositoryImpl
import app.chat.MyCharacterListLoader
import app.chat.RewardRepositoryImpl
import app.chat.UserSessionManager
import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat
import app.foryou.ForYouState
import app.helpers.LanguageManager
import app.helpers.navigatePopUpTo
import app.ralverio.RalveRioStateCollector
import app.mycharacter.glue.LoadingUiState
import app.mycharacter.glue.MyCharacterViewModelCollector
import app.presentation.callbacks.ScreenObserverJob
import app.presentation.callbacks.ScreenUpdateCollector
import ui.scenario.ScenarioCollector
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.ListCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.DataPopularResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterDetailLocal
import com.ralvitec.virtualcharacter.app.presentation.main.MainViewModel
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.ChooseGiftChatVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.scenario.ScenarioBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.main.discover.BottomSheetFilter
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouViewModel
import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterViewModel
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashViewModel
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.iap.segment.model.AppUserPropertyFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Suspend block shared by several screens and data sources; [kind] selects the body
 * that runs against [target]. [count] is only read by kinds 7 and 11.
 */
class TaskContinuation(val kind: Int, val target: Any?, val count: Int = 0) : suspend (Any?) -> Any? {

    /**
     * Fixes kind 7, so invoking stores count as the current gem total held by manager.
     */
    constructor(count: Int, manager: UserSessionManager) : this(7, manager, count)

    /**
     * Fixes kind 11, the blocking database call that passes count into its block and returns an
     * Int.
     */
    constructor(collector: CharacterListCollector, count: Int) : this(11, collector, count)

    /**
     * Kinds 10, 11 and 12 return what their database call returns; every other kind ends in Unit.
     */
    override suspend fun invoke(scope: Any?): Any? {
        return when (kind) {
            0 -> {
                val splash = target as SplashActivity
                // Navigation happens only while the controller has no current destination; once
                // one exists the body returns without touching the graph.
                if (splash.navController.currentDestination != null) return Unit
                // The extra defaults to false when absent. When it is true, the welcome screen is
                // shown and the login restore below is skipped.
                if (splash.intent.getBooleanExtra("KEY_RESTART_FROM_WELCOME", false)) {
                    splash.navController.navigatePopUpTo(R.navigation.splash_navigation, R.id.welcomeFragment)
                    return Unit
                }
                val helper = splash.adConfig
                // Called before navigating to the splash fragment, and only on the path without
                // the restart extra.
                helper.restoreLoginSession()
                splash.navController.navigatePopUpTo(R.navigation.splash_navigation, R.id.splashFragment)
                Unit
            }
            // combine emits nothing until all five flows have emitted once, then again on every
            // change. UserDataBuilder kind 0 merges the five latest values, and each result goes
            // to ScreenUpdateCollector kind 1. collect suspends for as long as the upstream flows
            // keep running. Kind 5 repeats this for MainViewModel with builder 1 and collector 8.
            1 -> { val vm = target as SplashViewModel; val loginFlow = vm.userLoginUC.userLoginRepository.userState; val propertyFlow = AppUserPropertyFlow.getAppUserPropertyFlow(); val repository = vm.isUserIapUseCase.gemRepository as RewardRepositoryImpl; val iapFlow = repository.isUserIap; val subscriptionFlow = AdsUtils.subscriptionType; val languageFlow = LanguageManager.languageFlow; val coll = ScreenUpdateCollector(vm, 1); combine(loginFlow, propertyFlow, iapFlow, languageFlow, subscriptionFlow, UserDataBuilder(0, null) as suspend (Any?, Any?, Any?, Any?, Any?) -> Any?).collect(coll); Unit }
            2 -> {
                val filter = target as BottomSheetFilter
                val filterTemp = filter.viewModel.filterTemp
                // collectLatest cancels a still-running ScreenObserverJob block when filterTemp
                // emits again, so only the newest filter value is fully handled.
                filterTemp.collectLatest(ScreenObserverJob(10, filter, null))
                Unit
            }
            // Collects with no action per value, only for the flow's own side effects, and
            // suspends until the flow completes.
            3 -> { val flow = target as Flow<*>; flow.collect(); Unit }
            4 -> {
                val vm = target as ForYouViewModel
                val source = vm.getCharacterPopularCacheUC.repository as CacheRepository
                val popularCharacterDao = CharacterListCollector(source.characterCacheSource)
                // The cache read runs on the IO dispatcher; the caller resumes on its own context
                // with the result cast to a list.
                val listDBs: List<CharacterDetailLocal> = withContext(Dispatchers.IO) { popularCharacterDao() as List<CharacterDetailLocal> }
                // Each cached character maps to exactly one response, in cache order. Null text
                // fields become empty strings. For example, a character with a null name and two
                // tags yields an empty title and two PersonaTag entries.
                val dataList = ArrayList<DataPopularResponse>(listDBs.size)
                val i = listDBs.iterator()
                while (i.hasNext()) { val item = i.next()
                    val char = item.character
                    val id = char.id
                    val imageLink = char.imageLink ?: ""
                    val videoLink = char.videoLink ?: ""
                    val description = char.introduction ?: ""
                    val title = char.name ?: ""
                    // Tag names are mapped the same way, with a null name turned into an empty
                    // string while the id is kept.
                    val personaTags = ArrayList<PersonaTag>(item.personaTags.size)
                    val i2 = item.personaTags.iterator()
                    while (i2.hasNext()) { val it = i2.next()
                        val id2 = it.id
                        val name = it.name ?: ""
                        personaTags.add(PersonaTag(id2, name))
                    }
                    dataList.add(DataPopularResponse(id, imageLink, videoLink, description, title, personaTags))
                }
                // update may run the lambda more than once if the state changes concurrently, so
                // it builds only from its argument and the already-built dataList. The cached list
                // stands only until the server's first page has come (page 0 until then).
                vm._state.update { fsu: ForYouState -> if (fsu.page == 0) fsu.copy(false, dataList) else fsu }
                Unit
            }
            5 -> { val vm = target as MainViewModel; val loginFlow = vm.userLoginUC.userLoginRepository.userState; val propertyFlow = AppUserPropertyFlow.getAppUserPropertyFlow(); val repository = vm.isUserIapUseCase.gemRepository as RewardRepositoryImpl; val iapFlow = repository.isUserIap; val subscriptionFlow = AdsUtils.subscriptionType; val languageFlow = LanguageManager.languageFlow; val coll = ScreenUpdateCollector(vm, 8); combine(loginFlow, propertyFlow, iapFlow, languageFlow, subscriptionFlow, UserDataBuilder(1, null) as suspend (Any?, Any?, Any?, Any?, Any?) -> Any?).collect(coll); Unit }
            6 -> {
                val valvaLioFragment = target as ValvaLioFragment
                valvaLioFragment.valvaLioVm.trackingEventBtnChat("btn_delete")
                valvaLioFragment.valvaLioVm.deleteChat()
                Unit
            }
            7 -> {
                val manager = target as UserSessionManager
                // Negative counts are stored as zero.
                val gems = if (count >= 0) count else 0
                // apply queues the disk write without blocking. currentGem is set right after, so
                // observers get the value at once. For example, count -5 stores and emits 0, and
                // count 12 stores and emits 12.
                val edit = manager.rxPreferences.getPreferences().edit()
                edit.putInt("KEY_GEM_CURRENT", gems)
                edit.apply()
                manager.currentGem.value = gems
                Unit
            }
            // target must be a suspend function with no parameters. It runs in this coroutine and
            // its result is dropped.
            8 -> { val fn = target as suspend () -> Unit; fn.invoke(); Unit }
            9 -> {
                val vm = target as ChooseGiftChatVM
                val source = vm.flowGiftChatDataUseCase.gemRepository as RewardRepositoryImpl
                val t = source.giftChats
                // first suspends until giftChats emits a non-empty list and then stops collecting.
                // Because the list is non-empty, taking its first element cannot fail; that gift
                // becomes the initial choice.
                val waitForGem = t.first { it.isNotEmpty() } as List<Any?>?
                if (waitForGem != null) { vm.giftChoose.value = waitForGem.first() as GiftChat? }
                Unit
            }
            10 -> {
                val categoryCache = target as CategoryCache
                val database = categoryCache.categoryDao.database
                // Passes true and false for Room's read-only and in-transaction flags, and returns
                // the block's result as this kind's result.
                performSuspending(database, true, false, bl.x_2(9))
            }
            // performBlocking runs on the calling thread even inside this suspend call, so the
            // caller's dispatcher decides whether the database work blocks the main thread. The
            // result must be an Int or the cast throws.
            11 -> { val repo = target as CharacterListCollector; val db = repo.characterDao.database; val get = performBlocking(db, true, false, CacheDao(count, 6)); get as Int }
            12 -> {
                val personaTagLocalSource = target as PersonaTagLocalSource
                val database = personaTagLocalSource.sessionDao.database
                // Same call shape as kind 10, but on the database behind the session DAO with a
                // different block.
                performSuspending(database, true, false, bl.x_2(12))
            }
            // Seeds the cache through the callback; the body returns Unit once seedCache has
            // finished.
            13 -> { val cb = target as CacheDatabaseCallback; cb.seedCache(); Unit }
            14 -> {
                val ralveRioBottomSheet = target as RalveRioBottomSheet
                val flow = ralveRioBottomSheet.viewModel.uiState
                // Collection suspends this call while the flow keeps emitting, and each state goes
                // to RalveRioStateCollector together with the sheet.
                flow.collect(RalveRioStateCollector(ralveRioBottomSheet, 0))
            }
            15 -> {
                val vm = target as MyCharacterViewModel
                // The loading state is set before the request is built, so observers see loading
                // first.
                vm._uiState.value = LoadingUiState
                val chatRepositoryImpl = vm.userRepositoryImpl as ChatRepositoryImpl
                val listRequest = ListCharacterRequest(30, 1)
                // flowOn moves the loader onto the IO dispatcher, while the collector still runs
                // in the caller's context and updates the view model there.
                val flow = flow(MyCharacterListLoader(chatRepositoryImpl, listRequest, null)).flowOn(Dispatchers.IO)
                flow.collect(MyCharacterViewModelCollector(vm, 1) as kotlinx.coroutines.flow.FlowCollector<Any?>)
                Unit
            }
            16 -> {
                val chat = target as HiltValvaLioFragment<*>
                // Delegates straight to the fragment and returns Unit once load has finished.
                chat.load()
                Unit
            }
            17 -> {
                val event = target as ShowAvatarEvent
                event.handle()
                Unit
            }
            18 -> {
                val sheet = target as ScenarioBottomSheet
                val flow = sheet.viewModel.scenarios
                // Same pattern as kind 14: each scenario emission is handed to ScenarioCollector
                // with the sheet until the flow ends.
                flow.collect(ScenarioCollector(sheet, 0))
            }
            else -> { val job = target as kotlinx.coroutines.Job; job.join() }
        }
    }
}
