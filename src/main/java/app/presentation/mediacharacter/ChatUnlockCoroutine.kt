/*
 * Takes one PopupCommand and applies it to a MediaCharacterVM: it writes the VM's flows, calls its
 * repository and use cases, and sends UI commands through _command. The VM's characterId, its
 * _state (the selected category, media items, chat id and unlock-all price), the isShowSkin flag
 * and the gem count from gemRepository all shape the outcome. Order of events matters. ChangeTab
 * sets isShowSkin, which SelectTab later reads to map tab positions. The characterId set by the
 * load events must be present before unlocks can call upgradeLevel or save temp media.
 */
package app.presentation.mediacharacter

import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.upgradeLevel.UpgradeLevelType
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.viewholder.MediaGemBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.viewholder.MediaTempBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.viewholder.id
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.viewholder.media
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.viewholder.price
import com.core.adslib.sdk.ads.tracking.event.Tracking
import kotlinx.coroutines.flow.update

suspend fun ChatUnlockCoroutine(event: PopupCommand, vm: MediaCharacterVM) {
    when (event) {
        is PopupCommand.OnboardAdsCallback -> {
            // The id is stored before the media load starts, so any branch handled after this one
            // reads the same character through vm.characterId.
            vm.characterId.value = event.id
            vm.userRepository.loadCharacterMedia(event.id)
        }

        is PopupCommand.SubscriptionState -> {
            // The event's chatId is stored as chatId, and its characterId as
            // characterId.
            vm.chatId.value = event.chatId
            vm.characterId.value = event.characterId
            // The load uses the characterId carried by the event, the value assigned on the line
            // above.
            vm.userRepository.loadCharacterMedia(event.characterId)
        }

        is PopupCommand.SelectTab -> {
            // Tab positions shift depending on whether the skin tab is shown
            vm._state.update { state ->
                val category = if (vm.isShowSkin) {
                    // With the skin tab shown, position 0 maps to skins, 2 to videos, and every
                    // other position, including 1, maps to photos.
                    when (event.position) {
                        0 -> SkinCategory
                        2 -> VideoCategory
                        else -> PhotoCategory
                    }
                } else {
                    // Without the skin tab, position 1 maps to videos and any other position, such
                    // as 0, maps to photos.
                    when (event.position) {
                        1 -> VideoCategory
                        else -> PhotoCategory
                    }
                }
                // copy changes only selectedCategory and keeps the rest of the state, and update
                // applies the change atomically on the state flow.
                state.copy(selectedCategory = category)
            }
        }

        is PopupCommand.UnlockMedia -> {
            // While loading, the command is dropped silently, with no gem check and no toast.
            if (vm.isLoading.value) {
                return
            }
            val currentGem = vm.currentGemUseCase.gemRepository.currentGem.value
            val mediaGem = event.mediaGem
            val price = mediaGem.price
            // Example: with 5 gems and a price of 10, the user gets the error toast and is sent to
            // the gem store, and nothing is unlocked. With 10 and 10 the unlock goes ahead.
            if (currentGem < price) {
                vm._command.trySend(ToastEvent(vm.context.getString(R.string.toast_error_unlock_photo)))
                vm._command.trySend(OpenGemStore)
                return
            }
            // The gem check above runs for every type, so a video priced above the current gems
            // ends in the error toast rather than in the detail screen.
            when (mediaGem.media.type) {
                MediaTypeLocal.PHOTO -> {
                    // The price is passed to minusGemUseCase before unlockMediaUC runs, and the
                    // URL is used for both of its first two arguments.
                    vm.minusGemUseCase(price, "ValvaLioFragment", "Unlock Photo")
                    vm.unlockMediaUC(mediaGem.media.url, mediaGem.media.url, MediaTypeLocal.PHOTO)
                    val characterId = vm.characterId.value
                    val chatId = vm.state.value.chatId
                    // characterId comes from vm.characterId but chatId comes from the state flow,
                    // and upgradeLevel runs only when both are set. The two empty callbacks mean
                    // its result is not acted on here.
                    if (characterId != null && chatId != null) {
                        vm.userRepository.upgradeLevel(
                            chatId,
                            characterId,
                            UpgradeLevelType.UnlockImageWithGem,
                            { },
                            { },
                        )
                    }
                    // The success toast is sent whether or not upgradeLevel was called.
                    vm._command.trySend(ToastEvent(vm.context.getString(R.string.toast_unlock_photo)))
                }

                MediaTypeLocal.SKIN -> {
                    // Skins follow the same steps as photos, with a different label passed to
                    // minusGemUseCase and the SKIN type passed to unlockMediaUC.
                    vm.minusGemUseCase(price, "ValvaLioFragment", "Unlock Skin")
                    vm.unlockMediaUC(mediaGem.media.url, mediaGem.media.url, MediaTypeLocal.SKIN)
                    val characterId = vm.characterId.value
                    val chatId = vm.state.value.chatId
                    if (characterId != null && chatId != null) {
                        vm.userRepository.upgradeLevel(
                            chatId,
                            characterId,
                            UpgradeLevelType.UnlockImageWithGem,
                            { },
                            { },
                        )
                    }
                    vm._command.trySend(ToastEvent(vm.context.getString(R.string.toast_unlock_photo)))
                }

                MediaTypeLocal.VIDEO -> {
                    // Videos charge nothing in this branch. The item is only handed on to the
                    // detail screen through ShowMediaDetail.
                    vm._command.trySend(ShowMediaDetail(mediaGem))
                }
            }
        }

        PopupCommand.UnlockAll -> {
            // As with single unlocks, the whole command is ignored while loading.
            if (!vm.isLoading.value) {
                val category = vm.state.value.selectedCategory
                // With no category selected, nothing happens, and not even the tracking event is
                // logged.
                if (category != null) {
                    Tracking.logActionChatScreenEvent(
                        "btn_unlock_all_" + category.key,
                        vm.state.value.characterId,
                        vm.state.value.characterName,
                    )
                    // Unlock-all compares the gems against one unlockAllPrice taken from the
                    // state, not against the sum of the item prices.
                    val currentGem = vm.currentGemUseCase.gemRepository.currentGem.value
                    val price = vm.state.value.unlockAllPrice
                    when (category) {
                        SkinCategory -> {
                            // Example: with 30 gems and an unlockAllPrice of 30, the price is
                            // passed to minusGemUseCase once and every locked item is then
                            // unlocked. With 29 gems the error toast and the gem store are sent.
                            if (currentGem >= price) {
                                vm.minusGemUseCase(price, "ValvaLioFragment", "Unlock All Skin")
                                // The loop walks every item currently in the state's mediaItems.
                                // It does not filter the items by the selected category.
                                for (item in vm.state.value.mediaItems) {
                                    if (item is MediaGemBindableItem) {
                                        // Items that are already unlocked are skipped. Example:
                                        // with 3 gem items, one of them unlocked, unlockMediaUC
                                        // and upgradeLevel each run twice.
                                        if (!item.mediaGem.media.isUnlocked) {
                                            vm.unlockMediaUC(
                                                item.mediaGem.media.url,
                                                item.mediaGem.media.url,
                                                item.mediaGem.media.type,
                                            )
                                            val characterId = vm.characterId.value
                                            val chatId = vm.state.value.chatId
                                            if (characterId != null && chatId != null) {
                                                vm.userRepository.upgradeLevel(
                                                    chatId,
                                                    characterId,
                                                    UpgradeLevelType.UnlockImageWithGem,
                                                    { },
                                                    { },
                                                )
                                            }
                                        }
                                    } else if (item is MediaTempBindableItem) {
                                        // Temp items are not unlocked directly. They are sent back
                                        // through vm.onEvent as SaveTempMedia commands, and only
                                        // when the VM has a characterId.
                                        val characterId = vm.characterId.value
                                        if (characterId != null) {
                                            vm.onEvent(
                                                PopupCommand.SaveTempMedia(
                                                    mediaId = item.mediaTemp.id,
                                                    characterId = characterId,
                                                    position = item.mediaTemp.position,
                                                    type = item.mediaTemp.type,
                                                )
                                            )
                                        }
                                    }
                                }
                                // One success toast is sent after the loop, however many items
                                // were unlocked.
                                vm._command.trySend(ToastEvent(vm.context.getString(R.string.toast_unlock_photo)))
                            } else {
                                vm._command.trySend(ToastEvent(vm.context.getString(R.string.toast_error_unlock_photo)))
                                vm._command.trySend(OpenGemStore)
                            }
                        }

                        PhotoCategory -> {
                            if (currentGem >= price) {
                                vm.minusGemUseCase(price, "ValvaLioFragment", "Unlock All Photo")
                                for (item in vm.state.value.mediaItems) {
                                    if (item is MediaGemBindableItem) {
                                        if (!item.mediaGem.media.isUnlocked) {
                                            vm.unlockMediaUC(
                                                item.mediaGem.media.url,
                                                item.mediaGem.media.url,
                                                item.mediaGem.media.type,
                                            )
                                            val characterId = vm.characterId.value
                                            val chatId = vm.state.value.chatId
                                            if (characterId != null && chatId != null) {
                                                vm.userRepository.upgradeLevel(
                                                    chatId,
                                                    characterId,
                                                    UpgradeLevelType.UnlockImageWithGem,
                                                    { },
                                                    { },
                                                )
                                            }
                                        }
                                    } else if (item is MediaTempBindableItem) {
                                        val characterId = vm.characterId.value
                                        if (characterId != null) {
                                            vm.onEvent(
                                                PopupCommand.SaveTempMedia(
                                                    mediaId = item.mediaTemp.id,
                                                    characterId = characterId,
                                                    position = item.mediaTemp.position,
                                                    type = item.mediaTemp.type,
                                                )
                                            )
                                        }
                                    }
                                }
                                vm._command.trySend(ToastEvent(vm.context.getString(R.string.toast_unlock_photo)))
                            } else {
                                vm._command.trySend(ToastEvent(vm.context.getString(R.string.toast_error_unlock_photo)))
                                vm._command.trySend(OpenGemStore)
                            }
                        }

                        // Unlock-all does nothing for videos, although the tracking event above
                        // has already been logged.
                        VideoCategory -> Unit
                    }
                }
            }
        }

        is PopupCommand.ClickMedia -> {
            vm._command.trySend(ShowMediaDetail(event.mediaGem))
        }

        is PopupCommand.ChangeTab -> {
            vm.isShowSkin = event.isShowSkin
            // A default category is set only when none is chosen yet, so a selection the user
            // already made stays in place when the flag changes.
            if (vm._state.value.selectedCategory == null) {
                vm._state.update { state ->
                    state.copy(
                        selectedCategory = if (vm.isShowSkin) SkinCategory else PhotoCategory,
                    )
                }
            }
        }

        PopupCommand.HideFab -> {
            vm._showFabEvent.value = false
        }

        is DisableFabRewardAd -> {
            // Setting the flag to false stops CheckFabRewardAd from ever turning it back on,
            // because that check requires null.
            vm._showFabRewardAd.value = false
        }

        PopupCommand.CheckFabRewardAd -> {
            // The reward-ad button is turned on only once, when no decision has been made yet
            // (null) and the user has zero or fewer gems.
            if (vm._showFabRewardAd.value == null &&
                vm.currentGemUseCase.gemRepository.currentGem.value <= 0
            ) {
                vm._showFabRewardAd.value = true
            }
        }

        is PopupCommand.SaveTempMedia -> {
            // The characterId, mediaId, type and position from the event are passed straight to
            // the repository. This branch also handles the commands sent back from the unlock-all
            // loop when they reach it through vm.onEvent.
            vm.userRepository.saveTempMedia(
                event.characterId,
                event.mediaId,
                event.type,
                event.position,
            )
        }
    }
}
