package com.core.adslib.sdk.iap.inapp.model

/**
 * The store and feature config ("main_config"): what the user gets and pays, as the remote config
 * sets it. A value the remote config leaves out keeps its default here.
 */
data class IAPConfig(
    /** Android ids that count as premium. */
    @JvmField var device_id_premium: List<String> = emptyList(),
    @JvmField var is_user_iap: Boolean = false,
    @JvmField var is_iap_and_gem_shop: Boolean = false,
    @JvmField var iap_theme_type: Int = 0,
    @JvmField var is_holiday_event: Boolean = false,
    /** Seconds before a sale popup may be closed. */
    @JvmField var delay_close_popup_sale: Int = 0,
    /** A chat offer shows on the first back press from a chat, then on every this-many-th one. */
    @JvmField var back_box_chat_show_offer_space: Int = 1,
    @JvmField var mode_chat: Int = 0,
    /** The chat's analyst replies (a reply with a photo): the first after this many user messages, then every
     * count_chat_analytic_frequency (count_chat_analytic_frequency_new once every character photo was shown); 0 is off. */
    @JvmField var count_chat_analytic_first: Int = 0,
    @JvmField var count_chat_analytic_frequency: Int = 0,
    @JvmField var count_chat_analytic_frequency_new: Int = 0,
    @JvmField var is_chat_stream: Boolean = false,
    @JvmField var enable_image_to_video_chat: Boolean = false,
    @JvmField var is_auto_gen_image_create_character: Boolean = false,
    @JvmField var gem_gen_image_create_character: Int = 100,
    @JvmField var gem_reward_subscription_weekly: Int = 0,
    @JvmField var gem_reward_subscription_monthly: Int = 0,
    @JvmField var gem_reward_subscription_yearly: Int = 0,
    /** The gem packs the store's sale, the event, after an event purchase and after the first purchase offer (counted from 1). */
    @JvmField var index_pack_iap_sale: Int = 1,
    @JvmField var index_pack_iap_event: Int = 1,
    @JvmField var index_pack_iap_after_buy_event: Int = 1,
    @JvmField var index_pack_iap_after_first_purchase: Int = 1,
    @JvmField var type_text_buy_iap_sale: Int = 0,
    @JvmField var type_show_dialog_offer_after_first_buy: Int = 0,
    @JvmField var gem_reward_login_google: Int = 0,
    @JvmField var gem_reward_retention: List<GemRewardRetention> = GemRewardRetention.DEFAULT,
    @JvmField var available_reward_ad_daily_reward_retention: Boolean = false,
    @JvmField var reward_watch_ads: FeatureReward = FeatureReward(0, 0),
    @JvmField var reward_talk_character: FeatureReward = FeatureReward(0, 0),
    @JvmField var reward_send_messages: FeatureReward = FeatureReward(0, 0),
    /** Gem price of each gift, in gift order; a null price leaves that gift out. */
    @JvmField var gem_use_gift: List<Int?>? = emptyList(),
    /** Gems needed for each chat level, level 1 first. */
    @JvmField var gem_level_required: List<Int> = emptyList(),
    @JvmField var count_free_unlock_photo: UnlockConfig? = UnlockConfig.forPhoto(),
    @JvmField var count_free_unlock_video: UnlockConfig? = UnlockConfig.forVideo(),
    @JvmField var count_free_create_character: UnlockConfig? = UnlockConfig.forCreateCharacter(),
    @JvmField var count_free_generate_photo_character: UnlockConfig? = UnlockConfig.forGeneratePhotoCharacter(),
)
