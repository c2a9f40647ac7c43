package app.presentation.mediacharacter

import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal

/** What the media gallery dialog and its ViewModel hand each other (MediaCharacterVM.onEvent and its command channel). */
abstract class PopupCommand {
    /** The holiday floating button was closed. */
    object HideFab : PopupCommand()

    /** The gem shop closed: with no gems left, the reward-ad button is offered. */
    object CheckFabRewardAd : PopupCommand()

    /** Unlock every locked item of the open tab at once. */
    object UnlockAll : PopupCommand()

    // ChatUnlockCoroutine's names for the gallery's commands beside this file.
    typealias OnboardAdsCallback = Init
    typealias SubscriptionState = LoadChatEvent
    typealias SelectTab = app.presentation.mediacharacter.ChangeTab
    typealias UnlockMedia = UnlockMediaEvent
    typealias ClickMedia = OpenMediaEvent
    typealias ChangeTab = SetShowSkin
    typealias SaveTempMedia = LoadMediaEvent

    companion object {
        fun SaveTempMedia(mediaId: Int, characterId: Int, position: Int, type: MediaTypeLocal) =
            LoadMediaEvent(mediaId, characterId, position, type)
    }
}
