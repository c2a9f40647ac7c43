/*
 * Keeps the app's reward state as flows: daily login rewards built from the IAP config's per-day
 * gem table, a task list (watch an ad, talk to characters, send messages, link a Google account),
 * gift chats and the ad and premium flags the screens read. Both init blocks and load() launch
 * loadTaskRewards and refreshGemRewardRetention on the class's own scope, and each writes its
 * result into a MutableStateFlow that is exposed read-only. Task status comes from the reward
 * checker's stored claims, from the counters claimedCountState and talkCountState, and from
 * today's ad-watch count. taskRewards and canShowRewardAd recombine those states with the reward
 * ad's load state every time one of them changes.
 */
package app.chat

import android.content.Context
import android.text.format.DateUtils
import app.cache.local.ChatLocalRepository
import app.helpers.LanguageManager
import app.helpers.SessionStore
import app.logging.Logs
import app.repository.GemRepository
import com.orhanobut.hawk.Hawk
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.DailyReward
import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat
import com.ralvitec.virtualcharacter.app.domain.entity.StatusDailyReward
import com.ralvitec.virtualcharacter.app.domain.entity.StatusTaskReward
import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.base.Ads
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.iap.inapp.model.Config
import com.core.adslib.sdk.iap.inapp.model.FeatureReward
import com.core.adslib.sdk.iap.inapp.model.GemRewardRetention
import com.core.adslib.sdk.iap.inapp.model.IAPConfig
import com.core.adslib.sdk.iap.inapp.util.QUtils
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves both GemRepository and RewardRepository from one instance, so the state below is shared
 * by the callers of both interfaces.
 */
class RewardRepositoryImpl constructor(
    applicationContext: Context,
    userLoginRepository: UserSessionManager,
    rxPreferences: SessionStore,
    localUserDataSource: RewardChecker,
    localChatCacheDataSource: ChatLocalRepository
) : GemRepository, RewardRepository {

    val appContext = applicationContext
    val userLoginRepository = userLoginRepository
    private val rxPreferences = rxPreferences
    private val localUserDataSource = localUserDataSource

    private val localChatCacheDataSource = localChatCacheDataSource

    /**
     * Uses a SupervisorJob, so a failed reward load does not cancel the other coroutines started
     * here; work runs on Dispatchers.Default.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Holds the last config given to load(); it is typed Any? and starts null until load() runs.
     */
    @JvmField
    val lastRewardState = MutableStateFlow<Any?>(null)

    /**
     * Starts from the saved IAP config's is_user_iap flag, read through the locale-wrapped context
     * when the object is built.
     */
    val isUserIapState = MutableStateFlow(QUtils.getIAPConfig(context).is_user_iap)

    override val isUserIap: StateFlow<Boolean> = isUserIapState.asStateFlow()

    val isPremiumState = MutableStateFlow<Boolean>(false)

    /**
     * Is true only when the reward ad is LOADED and neither the local premium flag nor the paid
     * premium flow is set, and it starts as false. Eagerly keeps it current even while nothing
     * collects it.
     */
    override val canShowRewardAd: StateFlow<Boolean> = (
        combine(isPremiumState, AdManager.rewardAd.state, AdsUtils.isPremium()) {
                isPremium, adState, isPremiumPaid -> adState is Ads.State.LOADED && !isPremium && !isPremiumPaid
            })
        .stateIn(scope, SharingStarted.Eagerly, false)

    private val dailyRewardsState = MutableStateFlow<List<DailyReward>>(emptyList())
    override val dailyRewards = dailyRewardsState.asStateFlow()

    /**
     * Counts messages toward the send-messages task; createSendMessagesTask compares it with the
     * feature's count.
     */
    @JvmField
    val claimedCountState = MutableStateFlow(0)
    /**
     * Counts talks toward the talk-characters task, in the same way createTalkCharactersTask reads
     * it.
     */
    @JvmField
    val talkCountState = MutableStateFlow(0)
    val taskRewardsState = MutableStateFlow<List<TaskReward>>(emptyList())
    val todayClaimedState = MutableStateFlow(false)

    /**
     * Only the watch-ad task (id 0) is rewritten. It is available when its ad is loaded, it is
     * Complete and today is not yet claimed, and it is also flagged available once Claimed. The
     * other tasks pass through unchanged.
     */
    override val taskRewards: StateFlow<List<TaskReward>> = combine(
        taskRewardsState,
        AdManager.rewardAd.state,
        todayClaimedState
    ) { rewards, adState, todayClaimed ->
        rewards.map { reward ->
            when (reward.id) {
                // watch-ad task
                0 -> {
                    val isAvailability =
                        adState is Ads.State.LOADED && reward.status == StatusTaskReward.Complete && !todayClaimed

                    reward.copy(isAvailability = isAvailability || (reward.status == StatusTaskReward.Claimed))
                }

                else -> reward
            }
        }
    }
        .stateIn(scope, SharingStarted.Eagerly, emptyList())


    val retentionState = MutableStateFlow<List<GemRewardRetention>>(emptyList())
    override val gemRewardRetention = retentionState.asStateFlow()

    val watchAdConfigState = MutableStateFlow(Config(1, listOf(60)))
    override val watchAdConfig = watchAdConfigState.asStateFlow()

    val sendMessagesConfigState = MutableStateFlow(Config(0, listOf(80)))
    override val sendMessagesConfig = sendMessagesConfigState.asStateFlow()

    val talkConfigState = MutableStateFlow(Config(0, listOf(50)))
    override val talkConfig = talkConfigState.asStateFlow()

    val loginConfigState = MutableStateFlow(Config(1, listOf(100)))
    override val loginConfig = loginConfigState.asStateFlow()


    /**
     * Keeps the last retention table applied, so refreshGemRewardRetention can skip a config whose
     * table has not changed.
     */
    private var gemRewardRetentionList: List<GemRewardRetention> = emptyList()


    /**
     * Runs on the scope as soon as the object is built, so the task list and daily rewards fill
     * from the saved config without waiting for load().
     */
    init {
        scope.launch {
            val config = QUtils.getIAPConfig(context)
            loadTaskRewards(config)
            refreshGemRewardRetention(config)
        }
    }

    /**
     * Each access wraps appContext with the current app locale, so every getString below returns
     * text in the language chosen at that moment.
     */
    val context: Context
        get() = LanguageManager.attachLocale(appContext)

    /** The watch-ad task (id 0) waits for its ad: the daily task page shows the ad once it has loaded. */
    fun setWatchAdLoading() = taskRewardsState.update { tasks -> tasks.map { if (it.id == 0) it.copy(isLoading = true) else it } }

    /**
     * Rebuilds only the task list from the saved config; the daily rewards are left as they are.
     */
    fun refreshTaskRewards() {
        scope.launch {
            loadTaskRewards(QUtils.getIAPConfig(context))
        }
    }

    /**
     * Turns the config's gem table into the daily-reward list: it sorts the table by day, pads it
     * to day 365, puts the rows built by DailyRewardsBuilder first and makes sure one row is
     * selected.
     */
    suspend fun refreshGemRewardRetention(config: IAPConfig) {
        val newRewards = config.gem_reward_retention

        // Skips the rebuild when the new table has the same size and holds the same entries as the
        // last one. The first call always proceeds because the cached list starts empty.
        if (gemRewardRetentionList.isNotEmpty()) {
            if (gemRewardRetentionList.size == newRewards.size && gemRewardRetentionList.containsAll(
                    newRewards
                )
            ) {
                return
            }
        }
        gemRewardRetentionList = newRewards

        Logs.e("gem_reward_retention :: $newRewards")

        var list = withContext(Dispatchers.Default) {
            newRewards.sortedBy { it.day }
        }

        // An empty table makes maxByOrNull return null, so the method returns here and the daily
        // rewards are left unchanged.
        val maxRewardDay =
            withContext(Dispatchers.Default) { list.maxByOrNull { it.day }?.day } ?: return

        val maxDayReward = withContext(Dispatchers.Default) {
            list.maxByOrNull { it.day }
        } ?: return

        // Example: if the last configured day is 7 with 50 gems, the loop below appends days 8
        // through 365 at 50 gems each.
        val maxDay = maxDayReward.gem

        // Fill the rest of the year with the gem amount of the last configured day
        if (maxDayReward.day < 365) {
            ((maxDayReward.day + 1)..365).forEach { day ->
                list = list + GemRewardRetention(day, maxDay)
            }
        }

        // After the padding, this holds every day past the last configured one, which
        // getCurrentDay uses together with maxRewardDay.
        val nextDayReward = withContext(Dispatchers.Default) {
            list.filter { it.day > maxDayReward.day }
        }

        val diffDay = localUserDataSource.getCurrentDay(maxRewardDay, nextDayReward)
        // The days as DailyRewardsBuilder makes them (a claimed day Disable, the others Enable, today's selected) come first.
        dailyRewardsState.value = DailyRewardsBuilder(Ref.ObjectRef<Iterable<GemRewardRetention>>().also { it.element = list }, this, diffDay).build()

        // Appends every padded day as a Disable, unselected row numbered after diffDay. For
        // example, with diffDay 3, list index 0 becomes day 4.
        var mergedList = withContext(Dispatchers.Default) {
            dailyRewardsState.value + list.mapIndexed { index, gemReward ->
                DailyReward(
                    numberDay = diffDay + (index + 1),
                    gemReward = gemReward.gem,
                    isSelected = false,
                    status = StatusDailyReward.Disable
                )
            }
        }

        // If neither the builder nor the appended rows selected a day, the last Disable row
        // becomes the selected one.
        if (mergedList.none { it.isSelected }) {
            val lastDisabledIndex =
                mergedList.indexOfLast { it.status is StatusDailyReward.Disable }

            if (lastDisabledIndex != -1) {
                mergedList = mergedList.mapIndexed { index, item ->
                    if (index == lastDisabledIndex) {
                        item.copy(isSelected = true)
                    } else {
                        item.copy(isSelected = false)
                    }
                }
            }
        }

        // distinctBy keeps the first row for each numberDay, so a builder row wins over an
        // appended row with the same day. The write is retried until no other writer has changed
        // the state between the read and compareAndSet.
        while (true) {
            val current = dailyRewardsState.value

            val newState = withContext(Dispatchers.Default) {
                mergedList.distinctBy { reward -> reward.numberDay }
            }

            if (dailyRewardsState.compareAndSet(current, newState)) {
                break
            }
        }
    }

    /**
     * Replaces the whole task list in the order watch-ad, talk, send messages and Google, using
     * ids 0, 1, 2 and 4. A builder that returns null leaves its task out, and any isLoading flag
     * set earlier is dropped.
     */
    suspend fun loadTaskRewards(config: IAPConfig) {
        val task = mutableListOf<TaskReward>()

        createWatchAdTask(config.reward_watch_ads)?.let { task.add(it) }
        createTalkCharactersTask(config.reward_talk_character)?.let { task.add(it) }
        createSendMessagesTask(config.reward_send_messages)?.let { task.add(it) }
        createGoogleLinkTask(config.gem_reward_login_google)?.let { task.add(it) }

        taskRewardsState.value = task
    }

    /**
     * Claims only when the day has a stored retention timestamp that falls on today, in the
     * device's local time zone. Otherwise it returns without changing anything.
     */
    override suspend fun claimDailyReward(reward: DailyReward) {
        val firstDate = localUserDataSource.getRetentionTimestamp(reward.numberDay)

        val time = firstDate ?: return

        val checkDate = Date(time)

        if (!DateUtils.isToday(checkDate.time)) return

        val currentList = dailyRewards.value

        // Only the row whose numberDay matches is set to ClaimDaily; no gems are added here.
        val updatedList = withContext(Dispatchers.Default) {
            currentList.map {
                if (it.numberDay == reward.numberDay) {
                    it.copy(
                        status = StatusDailyReward.ClaimDaily
                    )
                } else {
                    it
                }
            }
        }

        dailyRewardsState.update { updatedList }
    }


    /**
     * Returns null when the configured gem amount is zero or less. A stored Google reward claim
     * outranks the login state, so the task shows Claimed even while the user is signed in.
     */
    suspend fun createGoogleLinkTask(googleReward: Int): TaskReward? {
        if (googleReward <= 0) return null

        val claimCountReward = localUserDataSource.hasGoogleLoginReward()
        val statusReward = when {
            claimCountReward -> StatusTaskReward.Claimed
            userLoginRepository.userState.value?.isLoginGoogle == true -> StatusTaskReward.Complete

            else -> StatusTaskReward.NotComplete
        }

        return TaskReward(
            4,
            R.drawable.ic_google_40,
            context.getString(R.string.title_link_google_account),
            "",
            googleReward,
            when (statusReward) {
                StatusTaskReward.NotComplete -> context.getString(R.string.txt_link_account_task_reward)
                StatusTaskReward.Claimed -> context.getString(R.string.txt_button_claimed_task_reward)
                StatusTaskReward.Complete -> context.getString(R.string.txt_button_claim_task_reward)
            },
            statusReward
        )
    }

    /**
     * Returns null unless both count and gem are positive. The progress text reads like "(3/5)",
     * and the task becomes Complete once the counter reaches the count, unless the reward checker
     * already reports it claimed.
     */
    suspend fun createSendMessagesTask(feature: FeatureReward): TaskReward? {
        if (feature.count <= 0 || feature.gem <= 0) return null

        val claimedCountReward = localUserDataSource.hasSendMessageReward()
        val currentClaimed = claimedCountState.value
        val statusReward = when {
            claimedCountReward -> StatusTaskReward.Claimed
            currentClaimed >= feature.count -> StatusTaskReward.Complete
            else -> StatusTaskReward.NotComplete
        }

        return TaskReward(
            2,
            R.drawable.ic_message_40_2,
            context.getString(R.string.title_send_number_messages, feature.count),
            "($currentClaimed/${feature.count})",
            feature.gem,
            when (statusReward) {
                StatusTaskReward.NotComplete -> context.getString(R.string.txt_go_task_reward)
                StatusTaskReward.Claimed -> context.getString(R.string.txt_button_claimed_task_reward)
                StatusTaskReward.Complete -> context.getString(R.string.txt_button_claim_task_reward)
            },
            statusReward,
            feature
        )
    }

    /**
     * Follows the same rules as the send-messages task, but uses talkCountState and the reward
     * checker's talk-character claim, and has id 1.
     */
    suspend fun createTalkCharactersTask(feature: FeatureReward): TaskReward? {
        if (feature.count <= 0 || feature.gem <= 0) return null

        val claimedCountReward = localUserDataSource.hasTalkCharacterReward()
        val currentClaimed = talkCountState.value
        val statusReward = when {
            claimedCountReward -> StatusTaskReward.Claimed
            currentClaimed >= feature.count -> StatusTaskReward.Complete
            else -> StatusTaskReward.NotComplete
        }

        return TaskReward(
            1,
            R.drawable.ic_message_40,
            context.getString(
                R.string.title_talk_to_number_characters,
                feature.count
            ),
            "($currentClaimed/${feature.count})",
            feature.gem,
            when (statusReward) {
                StatusTaskReward.NotComplete -> context.getString(R.string.txt_go_task_reward)
                StatusTaskReward.Claimed -> context.getString(R.string.txt_button_claimed_task_reward)
                StatusTaskReward.Complete -> context.getString(R.string.txt_button_claim_task_reward)
            },
            statusReward,
            feature
        )
    }

    /**
     * Reads today's ad-watch count and marks the task Claimed once that count reaches the
     * feature's count. For example, with count 1, one watched ad gives "(1/1)" and Claimed.
     */
    private fun createWatchAdTask(feature: FeatureReward): TaskReward? {
        if (feature.count <= 0 || feature.gem <= 0) return null

        val currentCount = RewardChecker.watchAdsCountToday()
        val statusReward = when {
            currentCount >= feature.count -> StatusTaskReward.Claimed
            else -> StatusTaskReward.NotComplete
        }

        return TaskReward(
            0,
            R.drawable.ic_ad_reward_40,
            context.getString(R.string.title_watch_ad),
            "($currentCount/${feature.count})",
            feature.gem,
            when (statusReward) {
                StatusTaskReward.NotComplete -> context.getString(R.string.txt_watch_ad)
                StatusTaskReward.Claimed -> context.getString(R.string.txt_button_claimed_task_reward)
                StatusTaskReward.Complete -> context.getString(R.string.txt_button_claim_task_reward)
            },
            statusReward,
            feature
        )
    }

    /**
     * A reward ad watched on screenName counts for today's watch-ad task: the task's gems are given
     * while today's count is below the task's, and the tasks are read again.
     */
    suspend fun syncEventAds(screenName: String) {
        // Reads the current saved config, so a new watch-ad count or gem value applies from the
        // next ad onward.
        val feature = QUtils.getIAPConfig(context).reward_watch_ads
        val count = RewardChecker.watchAdsCountToday()
        if (feature.count <= 0 || feature.gem <= 0 || count >= feature.count) return
        // Stores the new count under today's key before granting gems. For example, with a count
        // of 0 out of 1, the stored count becomes 1 and the next call returns at the check above.
        Hawk.put(RewardChecker.dailyWatchAdsKey(), count + 1)
        userLoginRepository.addGems(feature.gem, screenName, "watch_ads_task_reward")
        // Rebuilds the tasks so the watch-ad task shows the new count and, when it reaches the
        // limit, its Claimed status.
        loadTaskRewards(QUtils.getIAPConfig(context))
    }

    val giftChatsState = MutableStateFlow<List<GiftChat>>(emptyList())
    override val giftChats = giftChatsState.asStateFlow()

    /** The config the reward collectors read (lastRewardState); a new one refreshes the rewards. */
    override fun load(iapConfig: IAPConfig?) {
        // A null argument falls back to the saved config. lastRewardState is set right away,
        // before the launched refresh finishes.
        val config = iapConfig ?: QUtils.getIAPConfig(context)
        lastRewardState.value = config
        scope.launch {
            loadTaskRewards(config)
            refreshGemRewardRetention(config)
        }
    }

    /** The gifts with their prices from the saved config (ConfigCollector's gift mode). */
    override suspend fun fetchGiftChats() = ConfigCollector(this, 1).emit(QUtils.getIAPConfig(context))

    /**
     * Passes the event straight to the user session manager without changing gems or rewards here.
     */
    override fun reportRewardEvent(gemsCountReward: Int, screenName: String, reason: String) {
        userLoginRepository.reportRewardEvent(gemsCountReward, screenName, reason)
    }

    // The names that the repository's other files (DailyRewardsBuilder, GemEventForwarder,
    // RewardLoadContinuation) call it by.
    val rewardChecker get() = localUserDataSource

    fun reportEvent(gemsCountReward: Int, screenName: String, reason: String) = reportRewardEvent(gemsCountReward, screenName, reason)

    /**
     * The value is the Google-link gem amount, so zero or less gives null.
     */
    override suspend fun loadReward(value: Int) = createGoogleLinkTask(value)

    /** The task builders under the names their Java resume states call (FeatureRewardClaimContinuation, ...). */
    override suspend fun claimFeatureReward(feature: FeatureReward) = createSendMessagesTask(feature)

    /**
     * Builds the talk-characters task for the given feature; it does not update taskRewardsState.
     */
    override suspend fun applyFeatureReward(feature: FeatureReward) = createTalkCharactersTask(feature)

    /**
     * Replaces the task list from the given config, without touching the daily rewards.
     */
    override suspend fun applyIapConfig(config: IAPConfig) = loadTaskRewards(config)

    /** load() with its default config (R8's default mask 1), as GemRefresher calls it. */
    fun loadDefaultGems(mask: Int) = load(null)

    /** The chat cache, whose sessions SessionStatsLoader counts (app.coroutines2.t0_2). */
    val chatCache get() = localChatCacheDataSource

    init {
        // Every flow above exists by now: the daily tasks' counters follow the user's chats.
        scope.launch(block = SessionStatsLoader(1, this, null) as suspend CoroutineScope.() -> Unit)
    }
}
