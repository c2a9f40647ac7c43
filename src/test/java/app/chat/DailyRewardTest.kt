package app.chat

import android.os.SystemClock
import androidx.lifecycle.SavedStateHandle
import app.di.ViewModelComponentImpl
import com.core.adslib.sdk.iap.inapp.model.GemRewardRetention
import com.orhanobut.hawk.Hawk
import com.ralvitec.virtualcharacter.app.domain.entity.StatusDailyReward
import com.ralvitec.virtualcharacter.app.presentation.MainApplication
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskVM
import dailytask.ClaimDailyReward
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.junit.Rule
import testutil.AppServerRule
import testutil.MainScreens

/** The daily check-in through the app's graph: one day further per calendar day. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LazyApplication(LazyLoad.ON)
class DailyRewardTest {
    @get:Rule val appServer = AppServerRule("reward-test")
    private val graph get() = appServer.graph

    @Before
    fun start() {
        // The framework's clock (DateUtils.isToday) reads the same day as the app's own.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    }

    @Test
    fun theDailyTaskPageClaimsDayOneOnce() {
        val rewards = graph.gemRepositoryProvider.get() as RewardRepositoryImpl
        val session = graph.userSessionManager.get()
        waitFor { rewards.dailyRewards.value.any { it.isSelected } }
        // A new user is offered the first day of the retention list.
        val today = rewards.dailyRewards.value.first { it.isSelected }
        assertEquals(1 to 5, today.numberDay to today.gemReward)
        val gems = session.currentGem.value

        val page = ViewModelComponentImpl(graph, null, SavedStateHandle()).dailyTaskVM.get() as DailyTaskVM
        page.onEvent(ClaimDailyReward)
        waitFor { rewards.dailyRewards.value.first { it.numberDay == 1 }.status == StatusDailyReward.ClaimDaily }
        waitFor { session.currentGem.value == gems + 5 }
        // A second claim the same day adds nothing.
        page.onEvent(ClaimDailyReward)
        MainScreens.settle(2) { false }
        assertEquals(gems + 5, session.currentGem.value)
    }

    @Test
    fun eachDayAfterAClaimOffersTheNextDayOfTheList() = runBlocking {
        val checker = graph.rewardChecker.get()
        // The days after the last configured day 7.
        val next = (8..365).map { GemRewardRetention(it, 25) }
        Hawk.deleteAll()
        fun claimedAt(day: Int, time: Long) = Hawk.put("_KEY_REWARD_RETENTION_DAILY_07_11_$day", time)
        assertEquals(1, checker.getCurrentDay(7, next))

        claimedAt(1, System.currentTimeMillis())
        // Claimed today: the same day again (Disable, so not paid twice).
        assertEquals(1, checker.getCurrentDay(7, next))

        claimedAt(1, System.currentTimeMillis() - 24 * 3600 * 1000L)
        // Claimed yesterday: today's is day 2, open to be claimed.
        assertEquals(2, checker.getCurrentDay(7, next))
        assertFalse(checker.hasRetentionReward(2))
    }
}
