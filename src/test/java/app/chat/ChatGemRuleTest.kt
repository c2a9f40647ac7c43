package app.chat

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.di.ApplicationComponentImpl
import app.di.ViewModelComponentImpl
import app.gate.GemHolder
import app.gate.GemProvider
import app.gate.SubscriptionHolder
import app.repository.GemRepository
import app.repository.SubscriptionRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ralvitec.virtualcharacter.app.presentation.MainApplication
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.scenario.ScenarioViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import ui.scenario.ScenarioNotEnoughGem
import org.junit.Rule
import testutil.AppServerRule

/**
 * The gem rules through the repositories as the app's graph (ApplicationComponentImpl) builds them,
 * against the stand-in server, with a guest logged in through UserRepository.login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LazyApplication(LazyLoad.ON)
class ChatGemRuleTest {
    @get:Rule val appServer = AppServerRule("gem-test")
    private lateinit var graph: ApplicationComponentImpl
    private lateinit var session: UserSessionManager

    @Before
    fun start() {
        graph = appServer.graph
    }

    /** A guest holding [gems] (the balance the session starts from), logged in as the app does it. */
    private fun loginWithGems(gems: Int) {
        appServer.guest(gems)
        session = graph.userSessionManager.get()
    }

    @Test
    fun aMessagePastTheFreeCountCostsGemsAndIsRefusedWhenTheBalanceIsShort() = runBlocking {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("limit_chat_count_per_day" to 1L, "gem_chat_after_limit" to 0.5))
        shadowOf(Looper.getMainLooper()).idle()
        loginWithGems(1)
        val gems = graph.gemRepositoryProvider.get() as GemRepository

        SubscriptionHolder(graph.subscriptionRepositoryProvider.get() as SubscriptionRepository)()
        assertEquals(1, RewardChecker.chatCountToday())
        val enough = GemHolder(gems)
        assertTrue(enough())
        GemProvider(gems)()
        // Half a gem spent: the whole balance still rounds up to 1.
        assertEquals(0.5, graph.sessionStore.get().getCurrentChatGems(), 1e-6)
        assertEquals(1, session.currentGem.value)
        GemProvider(gems)()
        assertEquals(0, session.currentGem.value)
        // Too few gems for the next message: refused, and the balance stays.
        assertFalse(enough())
        assertEquals(0.0, graph.sessionStore.get().getCurrentChatGems(), 1e-6)
    }

    @Test
    fun aPaidActionWithTooFewGemsIsRefusedAndTheBalanceStays() {
        loginWithGems(100)
        val vm = ViewModelComponentImpl(graph, null, SavedStateHandle()).scenarioViewModel.get() as ScenarioViewModel
        val scenario = vm.scenarioModeList.single { it.id == 2 }
        // 500 gems asked, 100 held: refused, nothing spent or unlocked.
        vm.onScenarioClicked(scenario)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ScenarioNotEnoughGem, runBlocking { withTimeout(5_000) { vm.command.first() } })
        assertEquals(100, session.currentGem.value)
        assertFalse(vm.scenarios.value.single { it.scenario.id == 2 }.isUnlocked)
    }
}
