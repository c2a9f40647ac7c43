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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.junit.Rule
import testutil.AppServerRule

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
    fun theDailyTaskPageClaimsTodaysGems() {
        val rewards = graph.gemRepositoryProvider.get() as RewardRepositoryImpl
        val session = graph.userSessionManager.get()
        waitFor { rewards.dailyRewards.value.any { it.isSelected } }
        val today = rewards.dailyRewards.value.first { it.isSelected }
        val gems = session.currentGem.value

        val page = ViewModelComponentImpl(graph, null, SavedStateHandle()).dailyTaskVM.get() as DailyTaskVM
        page.onEvent(ClaimDailyReward)
        waitFor { session.currentGem.value == gems + today.gemReward }
        waitFor { rewards.dailyRewards.value.first { it.numberDay == today.numberDay }.status == StatusDailyReward.ClaimDaily }
        assertTrue(runBlocking { graph.rewardChecker.get().hasRetentionReward(today.numberDay) })
    }

    @Test
    fun theDailyRewardCanBeClaimedOnceADay() = runBlocking {
        val checker = graph.rewardChecker.get()
        // Days 2..7 follow the last configured day 1.
        val next = (2..7).map { GemRewardRetention(it, 50) }
        Hawk.deleteAll()
        fun claimedAt(day: Int, time: Long) = Hawk.put("_KEY_REWARD_RETENTION_DAILY_07_11_$day", time)

        claimedAt(1, System.currentTimeMillis())
        // Claimed today: the same day again, and the next is not opened.
        assertEquals(1, checker.getCurrentDay(1, next))
        assertFalse(checker.hasRetentionReward(2))

        claimedAt(1, System.currentTimeMillis() - 24 * 3600 * 1000L)
        // Claimed yesterday: today's is the next day, stamped once; asking again keeps it.
        assertEquals(2, checker.getCurrentDay(1, next))
        assertTrue(checker.hasRetentionReward(2))
        assertEquals(2, checker.getCurrentDay(1, next))
        assertFalse(checker.hasRetentionReward(3))
    }
}
