/*
 * Reads feature, chat-limit and ad settings from Firebase Remote Config, turning each string or
 * number into a typed value with a fallback when reading or parsing throws. The
 * FirebaseRemoteConfig instance is created lazily on first access and shared by every getter.
 * fetchRemoteConfig sets the fetch interval and fetches and activates; onFetchComplete then logs
 * and tracks the base chat level before running the caller's callback. userFlow picks the branch
 * several getters follow: a deep-link flow zeroes the native chat frequency, switches the daily
 * chat limit to the deep-link key and turns off resume ads. Getters read current values on each
 * call, so results change once a fetch activates.
 */
package com.core.adslib.sdk.common.utils

import android.content.Context
import android.util.Log
import androidx.core.os.bundleOf
import com.core.adslib.sdk.ads.tracking.SharePresManager
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings

object RemoteConfigManager {
    private const val TAG = "RemoteConfigManager"

    private val remoteConfigDelegate = lazy {
        FirebaseRemoteConfig.getInstance()
    }

    val remoteConfig: FirebaseRemoteConfig
        get() = remoteConfigDelegate.value


    private fun getCharacterIdChat(): Int {
        return try {
            val characterId =
                remoteConfig.getString("character_id_config")
            // A value that isn't an integer string throws and falls back to 0, which userFlow
            // treats as no character and maps to IAP.
            characterId.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    private fun getTypeShowFirstOpenOnboarding(): Int {
        return try {
            val type =
                remoteConfig.getString("first_open_onboading_flow")
            type.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            // Mac dinh la 1
            1
        }
    }

    val baseChatLevel: Int
        get() = try {
            val level =
                remoteConfig.getString("base_chat_level_config")
            level.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            // Mac dinh la level 1
            1
        }

    val frequencyNativeChat: Int
        get() {
            // Deep-link users get 0 before Remote Config is read at all.
            if(userFlow is UserFlow.DeepLink) return 0
            return try {
                val level = remoteConfig.getString("native_chat_config")
                level.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                // Mac dinh la 1
                1
            }
        }

    val isShowRateInSetting: Boolean
        get() {
            return try {
                val isShowRate =
                    remoteConfig.getString("is_show_rate_in_setting")
                // Only the text false, in any letter case, hides rating; any other value shows it.
                !isShowRate.equals("false", ignoreCase = true)
            } catch (e: Exception) {
                e.printStackTrace()
                // Mac dinh la hien thi
                true
            }
        }

    val isShowRateInHomeChat: Boolean
        get() {
            return try {
                val isShowRate =
                    remoteConfig.getString("is_show_rate_in_home_chat")
                !isShowRate.equals("false", ignoreCase = true)
            } catch (e: Exception) {
                e.printStackTrace()
                // Mac dinh la hien thi ở home chat
                true
            }
        }

    // Hàm lấy số gem cho mỗi tin nhắn sau khi vượt giới hạn
    private fun _getGemChatAfterLimit(): Double {
        return try {
            remoteConfig.getDouble("gem_chat_after_limit")
        } catch (e: Exception) {
            e.printStackTrace()
            // Mac dinh la 0
            0.0
        }
    }
    val gemChatAfterLimit: Double
        get()  {
            // Without a positive daily limit no gem price applies, so a limit of 0 yields 0.0
            // whatever the remote value is.
            if (limitNumberChatPerDay <= 0) return 0.0
            return _getGemChatAfterLimit()
        }

    // Hàm lấy số lượng chat mỗi ngày
    val limitChatCountPerDay: Int
        get() {
            return try {
                val limit = remoteConfig.getLong("limit_chat_count_per_day")
                // Long.toInt keeps the low 32 bits, so values beyond the Int range wrap rather
                // than throw.
                limit.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                // Mac dinh la 0
                0
            }
        }

    // Hàm lấy số lượng chat mỗi ngày (deeplink)
    val limitChatCountPerDayDeeplink: Int
        get() {
            return try {
                val limit =
                    remoteConfig.getLong("limit_chat_count_deeplink")
                limit.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                // Mac dinh la 0
                0
            }
        }


    val limitNumberChatPerDay: Int
        get() {
            // The flow chooses between the two limit keys, so a deep-link user with
            // limit_chat_count_deeplink 5 gets 5 even if limit_chat_count_per_day is 20.
            if(userFlow is UserFlow.DeepLink) return limitChatCountPerDayDeeplink
            return limitChatCountPerDay
        }


    private fun _isChatShort(): Boolean {
        return try {
            remoteConfig.getBoolean("is_chat_short_config")
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun enableChatShortUpdate(): Boolean {
        return try {
            remoteConfig.getBoolean("enable_chat_short_update")
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    val isChatShort: Boolean
        get() {
            // New users follow is_chat_short_config directly; existing users get it only when
            // enable_chat_short_update is true, and false otherwise.
            return if (CacheSharedPreferences.isNewUser()) {
                _isChatShort()
            } else {
                if (enableChatShortUpdate()){
                    _isChatShort()
                }else{
                    false
                }
            }
        }


    val timeoutSplash: Int
        get() {
            return try {
                val timeout = remoteConfig.getLong("timeout_splash")
                timeout.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                // Mac dinh la 15, lỗi thì là 0
                0
            }.let {
                // Zero, negative or failed reads become 15, e.g. timeout_splash -3 gives 15 while
                // 8 stays 8.
                if (it <= 0)  {
                   15
                }else{
                   it
                }
            }
        }

    @JvmStatic
    fun fetchRemoteConfig(
        enableRefresh: Boolean = SharePresManager.getBooleanSPR(SharePresManager.KEY_SAVED_USER_PROPERTY, false),
        callback: () -> Unit = {},
    ) {
        // An interval of 0 lets every call fetch fresh values; otherwise values fetched within the
        // last 3600 seconds are reused. When the caller omits enableRefresh, it comes from the
        // saved preference flag.
        val interval = if (enableRefresh) 0L else 3600L

        // Configure Remote Config settings
        val configSettings = remoteConfigSettings {
            setMinimumFetchIntervalInSeconds(interval)
        }
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Fetch the Remote Config values
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            // The callback runs on completion whether the fetch succeeded or failed.
            onFetchComplete(callback, it)
        }
    }

    fun onFetchComplete(
        onFetchCompletely: () -> Unit,
        task: Task<*>
    ) {
        Log.d(TAG, "Complete: ${task.isSuccessful}")
        // Read after fetchAndActivate completes, so on success the logged and tracked level
        // reflects the fetched value.
        val level = baseChatLevel
        Log.d(TAG, "BaseChatLevel: $level")
        Tracking.log("level_base", bundleOf("level_chat_base" to level))
        onFetchCompletely.invoke()
    }

    /**
     * Only DeepLink carries data, the character id chosen in userFlow.
     */
    sealed class UserFlow{
        object IAP: UserFlow()
        object Hybrid: UserFlow()
        class DeepLink(val idCharacter: Int): UserFlow()
    }

    sealed class UserFlowDeepLink {
        object ProfileFirst: UserFlowDeepLink()
        object ChatFirst: UserFlowDeepLink()
    }

    val typeUserFlowDeepLink: UserFlowDeepLink
        get() {
            val type = try {
                remoteConfig.getString("user_chat_flow").toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                2
            }
            // 1 maps to ChatFirst, 2 or a parse failure to ProfileFirst, and any other number to
            // ChatFirst.
            return when(type) {
                1 -> UserFlowDeepLink.ChatFirst
                2 -> UserFlowDeepLink.ProfileFirst
                else -> UserFlowDeepLink.ChatFirst
            }
        }

    val userFlow: UserFlow
        get() {
            // A non-null value from CacheSharedPreferences.getUserFlowConvert wins; otherwise
            // first_open_onboading_flow decides: 1 is Hybrid, 2 is IAP, 3 is DeepLink when
            // character_id_config is positive and IAP otherwise, and anything else is Hybrid, as
            // is the fallback of 1 on parse failure.
            return CacheSharedPreferences.getUserFlowConvert() ?: when (getTypeShowFirstOpenOnboarding()) {
                1 -> UserFlow.Hybrid
                2 -> UserFlow.IAP
                3 -> getCharacterIdChat().let { characterId ->
                    if (characterId > 0) {
                        UserFlow.DeepLink(characterId)
                    } else {
                        UserFlow.IAP
                    }
                }
                else -> UserFlow.Hybrid

            }
        }

    fun isAdResume(context: Context): Boolean {
        // Kiểm tra xem người dùng có premium hoặc đã gỡ quảng cáo không
        if (AdsUtils.isPremium(context) || AdsUtils.isRemoveAds(context)) {
            return false
        }
        // Deep-link users never get resume ads, whatever the frequency.
        if (userFlow is UserFlow.DeepLink) return false

        // Lấy tần suất hiển thị quảng cáo từ Remote Config
        val frequency = try {
            remoteConfig.getString("iaa_inter_ad_resume_frequency")
                .toInt() // Chuyển thành Int
        } catch (e: Exception) {
            // A parse failure gives -1, which returns true without checking the count; any other
            // value is compared with AdsUtils.getCountShowInterResume, e.g. frequency 3 allows
            // counts 0 to 2, and 0 never allows.
            e.printStackTrace()
            // Mặc định là `-1` nếu có lỗi xảy ra
            -1
        }

        // Nếu tần suất không hợp lệ hoặc bằng `-1`, trả về true để hiển thị quảng cáo
        if (frequency == -1) return true

        // Kiểm tra số lần quảng cáo đã hiển thị với giá trị tần suất
        return AdsUtils.getCountShowInterResume(context) < frequency
    }
}
