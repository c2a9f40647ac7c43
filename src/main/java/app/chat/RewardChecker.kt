/*
 * Answers whether gem rewards were already claimed and whether the user counts as premium, reading
 * from Hawk and from marker files in the public Downloads folder. Each reward check looks for its
 * marker file first and falls back to a Hawk key, so either store alone is enough to mark a claim.
 * Retention claims also yield a timestamp, which getCurrentDay walks to pick the day to show. The
 * companion builds per-day Hawk keys from local midnight to count today's chats and watched ads.
 */
package app.chat

import android.content.Context
import android.os.Build
import android.os.Environment
import android.text.format.DateUtils
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.iap.inapp.model.GemRewardRetention
import com.orhanobut.hawk.Hawk
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RewardChecker(val context: Context) {
    /**
     * Runs the file lookup on the IO dispatcher so callers on the main thread do not block on
     * storage.
     */
    suspend fun findCacheFile(fileName: String): File =
        withContext(Dispatchers.IO) { cacheFile(fileName) }

    // The file of that name in the Downloads folder (VideoSaveSuspendLambda's type 2 too).
    fun cacheFile(folderName: String): File {
                val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

                val file: File
                // From Android R on, the name gets a leading dot and the folder is created if
                // missing; any failure in mkdirs is swallowed, so the returned File may still
                // point into a missing folder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val dir = downloadDir
                    if (!dir.exists()) {
                        runCatching { dir.mkdirs() }
                    }
                    val hiddenFile = File(dir.path, ".aig_$folderName")
                    hiddenFile.exists()
                    file = hiddenFile
                } else {
                    file = File(downloadDir.path, "aig_$folderName")
                    file.exists()
                }
                return file
    }

    suspend fun hasGoogleLoginReward(): Boolean {
        if (this.findCacheFile("rglg_07_11").exists()) return true
        return Hawk.get("_KEY_REWARD_GEM_LOGIN_GOOGLE_07_11", false)
    }

    suspend fun hasRetentionReward(day: Int): Boolean {
        // Unlike the boolean checks, any value stored under this key counts as claimed.
        if (this.findCacheFile("rrd_07_11_$day").exists()) return true
        val key = "_KEY_REWARD_RETENTION_DAILY_07_11_$day"
        return Hawk.contains(key)
    }

    suspend fun hasTalkCharacterReward(): Boolean {
        if (this.findCacheFile("rgtc_07_11").exists()) return true
        return Hawk.get("_KEY_REWARD_GEM_TALK_CHARACTER_07_11", false)
    }

    suspend fun hasSendMessageReward(): Boolean {
        if (this.findCacheFile("rgsm_07_11").exists()) return true
        return Hawk.get("_KEY_KEY_REWARD_GEM_SEND_MESSAGE_07_11", false)
    }

    suspend fun getRetentionTimestamp(day: Int): Long? {
        val file = this.findCacheFile("rrd_07_11_$day")
        // The marker file's last-modified time stands in for the claim time.
        if (file.exists()) return file.lastModified()

        val key = "_KEY_REWARD_RETENTION_DAILY_07_11_$day"
        return if (Hawk.contains(key)) {
            Hawk.get<Long>("_KEY_REWARD_RETENTION_DAILY_07_11_$day")
        } else null
    }

    /**
     * The day to show in the check-in, counted from the user's first claim: of the configured days
     * (1 to maxDay), one claimed today or else the first unclaimed; past them DailyRewardCoroutine's.
     */
    suspend fun getCurrentDay(maxDay: Int, rewards: List<GemRewardRetention>): Int {
        for (day in 1..maxDay) {
            // With maxDay 3, if day 1 was claimed yesterday and day 2 never, this returns 2; if
            // day 1 was claimed today, it returns 1.
            val claimed = getRetentionTimestamp(day) ?: return day
            if (DateUtils.isToday(claimed)) return day
        }
        return DailyRewardCoroutine(this, maxDay, rewards.map { it.day }).run()
    }

    /** A user who has been through the first open of the splash already (no new-user offer). */
    fun isOldUser(): Boolean = !Hawk.get("KEY_FIRST_OPEN_SPLASH", true)

    fun isPremiumUser(): Boolean {
        // The first true check wins, so later sources are read only when all earlier ones are
        // false.
        if (Hawk.get("_KEY_HAS_PURCHASED_FIRST", false)) return true
        if (isPurchasedHoliday()) return true
        if (Hawk.get("_KEY_HAS_PURCHASED_AFTER_HOLIDAY", false)) return true
        if (AdsUtils.isRemoveAds(this.context)) return true
        return AdsUtils.isPremium(this.context)
    }

    companion object {
        fun isPurchasedHoliday(): Boolean {
            return Hawk.get("_KEY_HAS_PURCHASED_HOLIDAY", false)
        }

        fun chatCountToday(): Int {
            val key = dailyChatKey()
            val count = Hawk.get<Int>(key, 0)
            return if (count < 0) 0 else count
        }

        fun dailyChatKey(): String {
            // Only the date of the current local time is kept, so every call on the same local day
            // gives the same key, and a new day starts a fresh count from the default 0.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return "number_chat_per_day_" + calendar.timeInMillis
        }

        fun watchAdsCountToday(): Int {
            return Hawk.get(dailyWatchAdsKey(), 0)
        }

        fun dailyWatchAdsKey(): String {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return "watch_ads_task_reward_" + calendar.timeInMillis
        }
    }
}
