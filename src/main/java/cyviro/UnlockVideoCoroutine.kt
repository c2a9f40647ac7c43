/*
 * Carries out a screen request on CyviRoVM, writing its character-name state and sending commands
 * through its channel for the collector to handle.
 */
package cyviro

import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.presentation.main.cyviro.CyviRoVM

suspend fun unlockVideo(request: CyviRoRequest, viewModel: CyviRoVM) {
    when (request) {
        is Init -> {
            val localCharacter = viewModel.getCharacterByIdUC(request.characterId)
            // A missing character or name leaves the name empty.
            val name = localCharacter?.character?.name ?: ""
            viewModel._characterName.value = name
            val mediaLocal = viewModel.getMediaLocalByUrlAndTypeUC.cacheRepository.loadMedia(request.url, MediaTypeLocal.VIDEO)
            // Only a video that is already unlocked is opened right away
            if (mediaLocal == null || !mediaLocal.isUnlocked) return
            viewModel.unlockMediaUC.cacheMediaFile(request.url, "", MediaTypeLocal.VIDEO)
            // trySend does not suspend and its result is ignored, so the command is dropped if the
            // channel refuses it.
            viewModel._command.trySend(OpenVideoEvent)
        }
        is RequireGemsEvent -> {
            val currentGem = viewModel.currentGemUseCase().value
            // For example, 5 gems against a cost of 10 sends GoToTopUp, while 10 against 10 opens
            // the video.
            if (currentGem < request.gemCost) {
                val errorMessage = viewModel.context.getString(R.string.toast_error_unlock_video)
                viewModel._command.trySend(GoToTopUp(errorMessage))
            } else {
                // No gems are deducted on this path.
                viewModel._command.trySend(OpenVideoEvent)
            }
        }
        else -> {
            throw NoWhenBranchMatchedException()
        }
    }
}
