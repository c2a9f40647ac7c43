package app.chat

import android.os.SystemClock
import com.core.adslib.sdk.iap.inapp.model.GemRewardRetention
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The daily check-in through RewardChecker, as the app builds it: one day further per calendar day. */
@RunWith(RobolectricTestRunner::class)
class DailyRewardTest {
    private val context = RuntimeEnvironment.getApplication()
    private val checker = RewardChecker(context)
    // Days 2..7 follow the last configured day 1.
    private val next = (2..7).map { GemRewardRetention(it, 50) }

    @Before
    fun start() {
        Hawk.init(context).build()
        Hawk.deleteAll()
        // The framework's clock (DateUtils.isToday) reads the same day as the app's own.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    }

    private fun claimedAt(day: Int, time: Long) = Hawk.put("_KEY_REWARD_RETENTION_DAILY_07_11_$day", time)

    @Test
    fun theDailyRewardCanBeClaimedOnceADay() = runBlocking {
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
