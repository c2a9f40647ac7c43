/*
 * Routes each chat-screen event to the view model in two passes. A prelude closes the hint panel,
 * a first when handles chat setup, messaging and hints, and a second when handles everything else.
 * Many branches in the second pass first ask rxPreferences whether login must be shown, and if so
 * they only call showLogin. Branches read idChat, idCharacter and session data from the view
 * model's current state, then call view-model methods and use cases or put a navigation or dialog
 * command on _command. The function suspends, so it must be called from a coroutine.
 */
package app.valvalio

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.upgradeLevel.UpgradeLevelType
import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageBindableItem
import com.core.adslib.sdk.iap.inapp.model.Config
import kotlinx.coroutines.flow.update

suspend fun handleValvaLioEvent(event: ValvaLioEvent, viewModel: ValvaLioVM) {
    val isHideHintsEvent = event is ValvaLioEvent.HideHints
    // Every other event first closes the hint panel by dispatching HideHints. HideHints
    // is left out so it does not dispatch itself again. HintRequestEvent and ReloadEvent are left
    // out so their hints stay open.
    if (!isHideHintsEvent && event != HintRequestEvent && event != ValvaLioEvent.HideKeyboard) {
        // The condition compares the event by equality with HintRequestEvent and
        // ValvaLioEvent.HideKeyboard, so those two skip this step along with HideHints.
        // HideKeyboard reaches its branch with the hint state untouched.
        viewModel.onEvent(ValvaLioEvent.HideHints)
    }
    when (event) {
        ValvaLioEvent.HideKeyboard -> {
            viewModel._command.send(ReloadCommand)
            return
        }
        is ChatInit -> {
            // ChatInit loads a chat through initData with its idChat, while RefreshInit below
            // calls createChat with only the character and source.
            viewModel.initData(event.idChat, event.idCharacter, event.chatFrom)
            return
        }
        is RefreshInit -> {
            viewModel.createChat(event.idCharacter, event.chatFrom)
            return
        }
        is SendMessage -> {
            viewModel.sendMessage(event.message, event.isFromHint)
            return
        }
        is SendGift -> {
            viewModel.sendGift(event.gift)
            return
        }
        is SendImageEvent -> {
            viewModel.sendImage()
            return
        }
        is HintRequestEvent -> {
            viewModel.sendHint()
            return
        }
        else -> if (isHideHintsEvent) {
            viewModel._hintsState.update { it.copy(isShowing = false) }
            return
        }
    }
    // Only events the first when did not return from reach this point. An event listed in neither
    // when throws NoWhenBranchMatchedException.
    when (event) {
        is CopyMessage -> {
            viewModel.handleCopyMessageEvent(event)
            return
        }
        is LevelDialogEvent -> {
            viewModel.goToLevelDialog()
            return
        }
        is ShopGemEvent -> {
            viewModel.showShopGem()
            return
        }
        is UnlockIntimacyLevel -> {
            viewModel.unlockLevel(event.level)
            return
        }
        is OpenImage -> {
            viewModel._command.send(GoToImageView(event.characterId, event.url, event.viewTarget))
            return
        }
        is OpenVideo -> {
            // This login gate is shared by many branches below. While rxPreferences says login
            // should show on the first chat, the event does nothing but call showLogin.
            if (viewModel.rxPreferences.shouldShowLoginOnFirstChat()) {
                viewModel.showLogin()
                return
            }
            val config: Config = viewModel.configUnlockVideoUseCase().value
            // Gem price per level, falling back to the last configured price, then 80
            val gemUsed = config.gem_unlocks.getOrElse(event.level - 1) {
                config.gem_unlocks.lastOrNull() ?: 80
            }
            val idChat = viewModel.state.value.idChat
            // Unless state holds both idChat and idCharacter, the event ends here without any
            // command being sent.
            if (idChat != null) {
                val idCharacter = viewModel.state.value.idCharacter
                if (idCharacter != null) {
                    viewModel._command.trySend(GoToVideoView(idChat, idCharacter, event.url, gemUsed))
                    return
                }
                return
            }
            return
        }
        is RequestImageTemp -> {
            if (viewModel.rxPreferences.shouldShowLoginOnFirstChat()) {
                viewModel.showLogin()
                return
            }

            // While state reports isLoading, the event is ignored, so no second request starts on
            // top of one in progress.
            val isLoading = viewModel._state.value.isLoading
            if (isLoading) {
                return
            }
            val currentGem = viewModel.currentGemUseCase().value
            val unlockCost = event.unlockCost

            // The test is strictly less than, so a balance equal to the cost goes ahead. The shop
            // dialog receives request_image_temp and popup as its first two arguments.
            if (currentGem < unlockCost) {
                viewModel._command.trySend(
                    ShowShopGemDialog("request_image_temp", "popup", null)
                )
                return
            }
            // No gems are deducted in this branch. The cost and level are handed to
            // requestImageTemp together with true.
            viewModel.requestImageTemp(event.idMessage, unlockCost, event.level, true)
            return
        }
        is ReportMessageEvent -> {
            viewModel.goToReport(viewModel.state.value.idChat)
            return
        }
        is RemoveInteractionMessage -> {
            if (viewModel.rxPreferences.shouldShowLoginOnFirstChat()) {
                viewModel.showLogin()
                return
            }
            // Removing an interaction stores Interaction.None for the message in the cache. It
            // does not touch level or score.
            viewModel.updateInteractionMessageCacheUC.saveInteraction(event.idMessage, Interaction.None)
            return
        }
        is LikeMessage -> {
            if (viewModel.rxPreferences.shouldShowLoginOnFirstChat()) {
                viewModel.showLogin()
                return
            }
            val idChat = viewModel.state.value.idChat
            if (idChat != null) {
                val idCharacter = viewModel.state.value.idCharacter
                if (idCharacter != null) {
                    // The like is cached and the animation command is sent before upgradeLevel is
                    // called, so both happen before any level result exists.
                    viewModel.updateInteractionMessageCacheUC.saveInteraction(event.idMessage, Interaction.Liked)
                    viewModel._command.send(ShowLikeAnimation)
                    // Without a loaded session, the score update starts from level 1 and score 0.
                    // UpdateLevelScore receives these values and the view model, and the trailing
                    // lambda passed to upgradeLevel is empty.
                    val currentLevel = viewModel.state.value.chatSessionDetail?.session?.level ?: 1
                    val currentScore = viewModel.state.value.chatSessionDetail?.session?.totalScore ?: 0
                    viewModel.userRepository.upgradeLevel(
                        idChat,
                        idCharacter,
                        UpgradeLevelType.LikeMessage,
                        UpdateLevelScore(viewModel, currentLevel, currentScore),
                        { }
                    )
                    return
                }
                return
            }
            return
        }
        ValvaLioEvent.RemoveIntroInteraction -> {
            if (viewModel.rxPreferences.shouldShowLoginOnFirstChat()) {
                viewModel.showLogin()
                return
            }
            val idChat = viewModel.state.value.idChat
            if (idChat != null) {
                viewModel.setInteractionIntro(idChat, Interaction.None)
                return
            }
            return
        }
        ValvaLioEvent.LikeIntro -> {
            if (viewModel.rxPreferences.shouldShowLoginOnFirstChat()) {
                viewModel.showLogin()
                return
            }
            val idChat = viewModel.state.value.idChat
            if (idChat != null) {
                val idCharacter = viewModel.state.value.idCharacter
                if (idCharacter != null) {
                    // This follows the LikeMessage flow, but the like is stored on the chat's
                    // intro through setInteractionIntro instead of on a message. It is still
                    // scored as UpgradeLevelType.LikeMessage.
                    viewModel.setInteractionIntro(idChat, Interaction.Liked)
                    viewModel._command.send(ShowLikeAnimation)
                    val currentLevel = viewModel.state.value.chatSessionDetail?.session?.level ?: 1
                    val currentScore = viewModel.state.value.chatSessionDetail?.session?.totalScore ?: 0
                    viewModel.userRepository.upgradeLevel(
                        idChat,
                        idCharacter,
                        UpgradeLevelType.LikeMessage,
                        UpdateLevelScore(viewModel, currentLevel, currentScore),
                        { }
                    )
                    return
                }
                return
            }
            return
        }
        is UnlockVideo -> {
            if (viewModel.rxPreferences.shouldShowLoginOnFirstChat()) {
                viewModel.showLogin()
                return
            }
            val config: Config = viewModel.configUnlockVideoUseCase().value
            // The price is computed the same way as in OpenVideo. Unlike OpenVideo, the
            // GoToCyviRoView command also carries the event's viewTarget.
            val gemCost = config.gem_unlocks.getOrElse(event.level - 1) {
                config.gem_unlocks.lastOrNull() ?: 80
            }
            val idChat = viewModel.state.value.idChat
            if (idChat != null) {
                val idCharacter = viewModel.state.value.idCharacter
                if (idCharacter != null) {
                    viewModel._command.trySend(GoToCyviRoView(idChat, idCharacter, event.link, gemCost, event.viewTarget))
                    return
                }
                return
            }
            return
        }
        is UnlockImage -> {
           if (viewModel.rxPreferences.shouldShowLoginOnFirstChat()) {
                viewModel.showLogin()
                return
            }
            val currentBalance = viewModel.currentGemUseCase().value
            val price = event.gemUnlock

            // A balance equal to the price is enough. Gems are deducted through minusGemUseCase
            // before the file is cached, and the preview command is sent last.
            if (currentBalance >= price) {
                viewModel.minusGemUseCase(price, "ValvaLioFragment", "Unlock Photo")
                // Unlock the photo, then send the command to the UI to show its preview
                viewModel.unlockMediaUC.cacheMediaFile(event.link, event.link, MediaTypeLocal.PHOTO)
                val characterAvatar = viewModel.state.value.chatSessionDetail?.character?.imageLink ?: ""
                viewModel._command.trySend(ShowPreview(characterAvatar, event.link))

            } else {
                // Not enough gems, send a command to show the dialog on the UI
                viewModel._command.send(ShowShopGemDialog("unlock_image", "popup", null))
            }
            return
        }
        ValvaLioEvent.UnlockAllImages -> {
            if (viewModel.rxPreferences.shouldShowLoginOnFirstChat()) {
                viewModel.showLogin()
                return
            }
            // As the gallery's unlock-all: the chat's locked photos at the sum of the prices their rows show, taken
            // once, then each photo unlocked and scored as an unlock with gems.
            val locked = viewModel.state.value.listMessage.filterIsInstance<CharacterImageBindableItem>().filter { !it.isUnlocked }
            val price = locked.sumOf { it.unlockCost }
            // This check comes after the sum but before the gem check, so a chat with no locked
            // photos neither charges gems nor opens the shop.
            if (locked.isEmpty()) return
            if (viewModel.currentGemUseCase().value < price) {
                viewModel._command.send(ShowShopGemDialog("unlock_all_images", "popup", null))
                return
            }
            viewModel.minusGemUseCase(price, "ValvaLioFragment", "Unlock All Photo")
            for (item in locked) {
                viewModel.unlockMediaUC.cacheMediaFile(item.characterImage.link, item.characterImage.link, MediaTypeLocal.PHOTO)
                // upLevelUnlockImage runs once per photo inside the loop, so unlocking two photos
                // scores two unlocks.
                viewModel.upLevelUnlockImage()
            }
            return
        }
        is RewardAdEvent -> {
            viewModel.rewardAdTaskRewardUseCase("FAB Chat")
            return
        }
        is OpenMedia -> {
            val characterId = event.characterId
            val media = event.media
            // Only PHOTO, SKIN and VIDEO have branches. PHOTO and SKIN both open the image viewer
            // with no view target. VIDEO passes the media's own gemUnlock instead of a price taken
            // from the config.
            when (media.mediaLocal.type) {
                MediaTypeLocal.PHOTO, MediaTypeLocal.SKIN -> {
                    viewModel._command.send(GoToImageView(characterId, media.mediaLocal.url, null))
                }
                MediaTypeLocal.VIDEO -> {
                    viewModel._command.send(GoToVideoView(chatId = event.chatId, characterId = characterId, gemUnlock = media.gemUnlock, url = media.mediaLocal.url))
                }
            }
            return
        }
        is LoginRequiredEvent -> {
            // The login check is inverted here. When no login is needed the scenario is shown, and
            // otherwise the login prompt appears.
            if (!viewModel.rxPreferences.shouldShowLoginOnFirstChat()) {
                viewModel._command.trySend(ShowScenario)
                return
            }
            viewModel.showLogin()
            return
        }
        is CharacterDetailEvent -> {
            if (viewModel.rxPreferences.shouldShowLoginOnFirstChat()) {
                viewModel.showLogin()
                return
            }
            val idChat = viewModel.state.value.idChat
            // The character id comes from characterDetail, not from idCharacter. idChat is passed
            // on even when it is null, and only a missing character id stops the command.
            val id = viewModel.state.value.characterDetail?.character?.id
            if (id != null) {
                viewModel._command.trySend(ShowCharacterMedia(idChat, id))
                return
            }
            return
        }
        is OpenChatSettingsEvent -> {
            if (!viewModel.rxPreferences.shouldShowLoginOnFirstChat()) {
                // Like LoginRequiredEvent, this opens the more menu only when no login is needed,
                // and otherwise shows login.
                viewModel._command.trySend(ShowMoreMenu)
                return
            }
            viewModel.showLogin()
            return
        }
        is InfoCharacterEvent -> {
            val characterId = viewModel.state.value.characterDetail?.character?.id
            if (characterId != null) {
                // This runs only once characterDetail has loaded, and it has no login gate. The
                // callback passed to getInfoCharacter is empty.
                viewModel.getInfoCharacter(characterId) { }
                return
            }
            return
        }
        is ValvaLioEvent.DislikeMessage -> {
            val idChat = viewModel.state.value.idChat
            if (idChat != null) {
                // Disliking stores no interaction. It opens the report flow for that message, and
                // only when idChat is known. ReportMessageEvent, by contrast, passes idChat even
                // when it is null.
                viewModel.goToReport(idChat, event.idMessage)
                return
            }
            return
        }
        ScenarioChangedEvent -> {
            // Scenario changes are handed straight to the view model, with no login check and no
            // state reads here.
            viewModel.handleScenarioChangedEvent()
            return
        }
        else -> throw NoWhenBranchMatchedException()
    }
}
