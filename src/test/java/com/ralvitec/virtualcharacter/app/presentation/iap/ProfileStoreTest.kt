package com.ralvitec.virtualcharacter.app.presentation.iap

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.repository.UserRepository
import com.core.adslib.sdk.iap.inapp.model.FeatureReward
import com.core.adslib.sdk.iap.inapp.model.IAPConfig
import com.core.adslib.sdk.iap.inapp.util.QUtils
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.MainApplication
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.viewholder.TaskRewardBindableItem
import app.chat.RewardRepositoryImpl
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.TopUpFragment
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QBilling
import com.qonversion.android.sdk.UnpaidBilling
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProduct
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.setting.SettingFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterMessageBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.UserMessageBindableItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import android.widget.TextView
import android.view.ViewGroup
import java.time.Duration
import testutil.MainScreens.launch
import org.junit.Rule
import testutil.AppServerRule
import testutil.AppStart

/** The store pages that the Profile tab opens, from the app's start: the daily check-in, the tasks' progress, a paid gem pack. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LazyApplication(LazyLoad.ON)
class ProfileStoreTest {
    @get:Rule val appServer = AppServerRule("profile-store-test")
    private val server get() = appServer.server

    @Before
    fun start() {
        // The framework's clock (DateUtils.isToday) reads the same day as the app's own.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // The user has already seen the chat's login sheet (it shows once, on the first chat).
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName, 0).edit().putBoolean("KEY_LOGIN_WHEN_FIRST_CHAT_2", false).commit()
        // The store config's missions: send 5 messages, talk to 2 characters.
        QUtils.setDataIAPConfig(RuntimeEnvironment.getApplication(), IAPConfig().apply {
            reward_send_messages = FeatureReward(5, 20); reward_talk_character = FeatureReward(2, 20)
        })
    }

    @After
    fun stop() {
        Qonversion.shared.billing = UnpaidBilling
    }

    private val graph get() = appServer.graph

    /** Runs the main looper, its clock going on, until [done] holds (the server answers on other threads). */
    private fun waitFor(what: String, seen: () -> Any? = { null }, done: () -> Boolean) {
        if (!AppStart.idleUntil(20, Duration.ofMillis(100), done)) throw AssertionError("timed out waiting for $what (${seen()}); the server saw ${server.hits}")
    }

    // Taps half a second apart: the buttons ignore a repeat within 500 ms.
    private fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /** A row of the Profile tab ([row] picks it), and the store that it opens. */
    private fun MainActivity.openStore(row: (SettingFragment) -> View): IapActivity {
        binding.profile.performClick()
        waitFor("the profile") { navHostFragment.childFragmentManager.primaryNavigationFragment is SettingFragment }
        tap(row(navHostFragment.childFragmentManager.primaryNavigationFragment as SettingFragment))
        return Robolectric.buildActivity(IapActivity::class.java, shadowOf(this).nextStartedActivity).setup().get()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <F : Fragment> IapActivity.page(): F = (headerLazy.value as NavHostFragment).childFragmentManager.primaryNavigationFragment as F

    private fun MainActivity.openDailyTask(): DailyTaskFragment = openStore { it.binding.dailyTask }.page()

    private fun find(fm: FragmentManager): ValvaLioFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? ValvaLioFragment ?: find(it.childFragmentManager) }

    @Test
    fun todaysCheckInIsClaimedOnce() {
        val page = server.launch(gems = 0).openDailyTask()
        val checkIn = page.binding.dailyReward.checkIn
        waitFor("the check-in") { checkIn.isShown }
        val session = graph.userSessionManager.get()
        val today = (graph.gemRepositoryProvider.get() as RewardRepositoryImpl).dailyRewards.value.first { it.isSelected }

        tap(checkIn)
        // Today's gems, once, on the page's balance; the check-in buttons go with their row.
        waitFor("today's gems", { "gems ${session.currentGem.value}" }) { page.binding.dailyReward.currentGem.text.toString() == "${today.gemReward}" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(today.gemReward, session.currentGem.value)
        assertFalse(checkIn.isShown)
    }

    @Test
    fun sentMessagesAndTheCharacterTalkedToCountTowardsTheirTasks() {
        // A guest signed in as the app's first start does it, then a notification opens a character's chat.
        var signedIn = false
        (graph.userRepositoryProvider.get() as UserRepository).login(null, false) { signedIn = true }
        waitFor("the sign-in") { signedIn }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent("ACTION_SHOW_CHAT").putExtra("EXTRA_CHARACTER_ID_NOTIF", 1)).setup().get()
        waitFor("the chat") { find(main.supportFragmentManager)?.view != null }
        val chat = find(main.supportFragmentManager)!!
        fun replies() = chat.valvaLioVm._state.value.listMessage.filterIsInstance<CharacterMessageBindableItem>().map { it.characterMessage.message.toString() }
        for (text in listOf("Hello", "How are you?")) {
            waitFor("the chat ready") { replies().isNotEmpty() && !chat.valvaLioVm._state.value.isLoading }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            chat.binding.edtChat.setText(text)
            tap(chat.binding.send)
            waitFor("the reply", { replies() }) { replies().any { "You said \"$text\"" in it } }
        }
        assertEquals(2, chat.valvaLioVm._state.value.listMessage.filterIsInstance<UserMessageBindableItem>().size)

        val page = main.openDailyTask()
        fun progress() = (0 until page.taskRewardAdapter.itemCount).map { (page.taskRewardAdapter.getItem(it) as TaskRewardBindableItem).taskReward.description }
        waitFor("the tasks", { progress() }) { "(2/5)" in progress() && "(1/2)" in progress() }
    }

    @Test
    fun aPaidGemPackAddsItsGems() {
        // The billing stand-in, here alone, takes the payment.
        Qonversion.shared.billing = object : QBilling by UnpaidBilling {
            override fun purchase(product: QProduct) = emptyMap<String, QEntitlement>()
        }
        val store = server.launch(gems = 0).openStore { it.binding.myWallet }
        val page = store.page<TopUpFragment>()
        waitFor("the packs") { page.binding.rcv.childCount > 0 }

        val pack = page.binding.rcv.getChildAt(0).findViewById<View>(R.id.background)!!
        val session = graph.userSessionManager.get()
        // The pack's gems reach the balance that the page shows. Robolectric never stops the earlier tests'
        // activities, which take the store's results in turn with this app's: the user buys until one reaches it.
        waitFor("the pack's gems", { "paid: " + com.core.adslib.sdk.iap.segment.model.AppUserInfo().getAppUserInfo(store).isPurchased + ", gems " + session.currentGem.value + ", shown " + page.binding.layoutGem.txtGem.text }) { tap(pack); session.currentGem.value > 0 && page.binding.layoutGem.txtGem.text.toString() == "${session.currentGem.value}" }
    }
}
