/*
 * Receives values from a flow and, depending on the mode fixed at construction, writes derived
 * settings into the repository's state holders. In mode 0 the value is a nullable IAPConfig: it
 * refreshes gem reward retention and then publishes the retention flag. In mode 1 it loads task
 * rewards and turns the gem price list into gift entries. Any other mode expects a pair of config
 * and subscription type, and it sets four unlock configs through pick, with fixed defaults where
 * none is found.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat
import com.core.adslib.sdk.iap.inapp.model.Config
import com.core.adslib.sdk.iap.inapp.model.IAPConfig
import com.core.adslib.sdk.iap.inapp.model.SubscriptionType
import com.core.adslib.sdk.iap.inapp.model.UnlockConfig
import kotlinx.coroutines.flow.FlowCollector
import logging.Logs

/**
 * One instance handles one shape of value, so the flow feeding it must emit the type its mode
 * casts to; otherwise the cast throws ClassCastException.
 */
class ConfigCollector(
    private val repository: RewardRepositoryImpl,
    private val mode: Int
) : FlowCollector<Any?> {

    /** emit under the name its decompiled continuations (IapConfigFetcher, IapConfigLoader) resume it by. */
    suspend fun emitConfig(value: Any?) = emit(value)

    override suspend fun emit(value: Any?){
        when (mode) {
            0 -> {
                // A null config skips the whole block, so the repository state keeps its previous
                // values.
                val config = value as IAPConfig?

                config?.let {

                    repository.refreshGemRewardRetention(config = config)

                    Logs.logger.log("available_reward_ad_daily_reward_retention :: ${config.available_reward_ad_daily_reward_retention}")
                    // The retention value itself is stored in isPremiumState, after the retention
                    // refresh has already run.
                    repository.isPremiumState.value = config.available_reward_ad_daily_reward_retention

                }
            }
            1 -> {
                val config = value as IAPConfig?

                config?.let {
                    /*
                    * get task rewards
                    */
                    repository.loadTaskRewards(config)
                    /*
                    * build the gift list from the gem prices
                    */
                    val gemUseGift = config.gem_use_gift!!

                    // List position picks the gift and its id is index plus one. A null price
                    // drops that gift but still uses up its index, so prices [10, null, 30] give
                    // ids 1 and 3 priced 10 and 30. Entries past index 7 are ignored.
                    val gifts = gemUseGift.mapIndexedNotNull { index, price ->
                        val number = price ?: return@mapIndexedNotNull null
                        when (index) {
                            0 -> GiftChat(1, repository.context.getString(R.string.title_gift_coffee), R.drawable.ic_gift_coffee, R.raw.chocolate, number)
                            1 -> GiftChat(2, repository.context.getString(R.string.title_gift_ring), R.drawable.ic_gift_ring, R.raw.couple_ring, number)
                            2 -> GiftChat(3, repository.context.getString(R.string.title_gift_flower), R.drawable.ic_gift_flower, R.raw.flower, number)
                            3 -> GiftChat(4, repository.context.getString(R.string.title_gift_heart_lock), R.drawable.ic_gift_heart_lock, R.raw.heart_lock, number)
                            4 -> GiftChat(5, repository.context.getString(R.string.title_gift_balloon), R.drawable.ic_gift_balloon, R.raw.balloon, number)
                            5 -> GiftChat(6, repository.context.getString(R.string.title_gift_chocolate), R.drawable.ic_gift_chocolate, R.raw.love_chocolate, number)
                            6 -> GiftChat(7, repository.context.getString(R.string.title_gift_letter), R.drawable.ic_gift_letter, R.raw.love_letter, number)
                            7 -> GiftChat(8, repository.context.getString(R.string.title_gift_wings), R.drawable.ic_gift_wings, R.raw.love_wing, number)
                            else -> null
                        }
                    }

                    // The whole list is replaced, so if every price is null the published list is
                    // empty.
                    repository.giftChatsState.value = gifts
                }
            }
            else -> {
                // The cast is unchecked and both parts may be null. A null config makes every pick
                // below return null, so all four states get their defaults.
                val (config, subscriptionType) = value as Pair<IAPConfig?, SubscriptionType?>

                // All four states follow the same rule: use the config for the current
                // subscription, or the literal default if that slot is missing.
                repository.watchAdConfigState.value = pick(
                    config?.count_free_unlock_photo,
                    subscriptionType
                ) ?: Config(
                    1,
                    listOf(60)
                )

                repository.sendMessagesConfigState.value = pick(
                    config?.count_free_unlock_video,
                    subscriptionType
                ) ?: Config(
                    0,
                    listOf(80)
                )

                repository.talkConfigState.value = pick(
                    config?.count_free_create_character,
                    subscriptionType
                ) ?: Config(
                    0,
                    listOf(50)
                )

                repository.loginConfigState.value = pick(
                    config?.count_free_generate_photo_character,
                    subscriptionType
                ) ?: Config(
                    1,
                    listOf(100)
                )
            }
        }

    }

    // Selects the unlock config that matches the active subscription type
    private fun pick(unlock: UnlockConfig?, subscriptionType: SubscriptionType?): Config? {
        // A null subscription type falls to normal. A MONTHLY user whose monthly slot is null gets
        // null, not normal, so the caller's default applies.
        return when (subscriptionType) {
            SubscriptionType.WEEKLY -> unlock?.weekly
            SubscriptionType.MONTHLY -> unlock?.monthly
            SubscriptionType.YEARLY -> unlock?.yearly
            else -> unlock?.normal
        }
    }


}
