package app.main.handlers

import androidx.core.os.bundleOf
import app.helpers.navigateWithSharedElementsAndDefaults
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.core.adslib.sdk.iap.inapp.util.QUtils
import com.orhanobut.hawk.Hawk
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import kotlinx.coroutines.flow.FlowCollector
import promotion.PromotionSource

/** Carries out MainViewModel's commands on the main screen. */
class MainCommandHandler(private val activity: MainActivity) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (value) {
            // A deep-link user starts in the chat of the linked character; the others stay on For You.
            // Then the app asks for notifications (the daily reminders follow the answer).
            CheckUserFlowAndShowAction -> {
                (RemoteConfigManager.userFlow as? RemoteConfigManager.UserFlow.DeepLink)?.let {
                    activity.mainViewModel.showValvaLio(
                        characterId = it.idCharacter,
                        chatId = null,
                        isEditCharacter = RemoteConfigManager.typeUserFlowDeepLink == RemoteConfigManager.UserFlowDeepLink.ProfileFirst,
                        fromTrigger = "Deeplink"
                    )
                }
                activity.requestNotificationPermission()
            }

            is ShowValvaLio -> activity.navController.navigateWithSharedElementsAndDefaults(
                R.id.valvaLioFragment,
                bundleOf(
                    "ID_CHARACTER_FOR_CHAT" to value.characterId,
                    "ID_FOR_CHAT" to (value.chatId ?: -1),
                    "IS_SHOW_PROFILE" to value.isShowProfile,
                    "CHAT_FROM" to value.chatFrom,
                )
            )

            is ShowVideo -> activity.navController.navigateWithSharedElementsAndDefaults(
                R.id.videoViewFragment,
                bundleOf(
                    "CHAT_ID" to value.chatId,
                    "CHARACTER_ID" to value.characterId,
                    "MEDIA_LINK" to value.videoThumbnail,
                )
            )

            // The token-unavailable broadcast's answer: a new login (MainBackHandler kind 0).
            ShowAddGemStore -> MainBackHandler(activity, 0).invoke(true)

            // The offer shows on the first return and then on every multiple of the config's spacing.
            CheckShowBackValvaLioPopup -> {
                val count = Hawk.get("KEY_BACK_CHAT_SHOW_OFFER_COUNT", 0) + 1
                Hawk.put("KEY_BACK_CHAT_SHOW_OFFER_COUNT", count)
                val space = QUtils.getIAPConfig(activity).back_box_chat_show_offer_space
                if (count == 1 || count % space == 0) {
                    activity.sendPromotionEvent(PromotionSource.BACK_CHAT)
                }
            }
        }
    }
}
