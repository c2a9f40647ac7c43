/*
 * Builds the level-info state for the bottom sheet. Chat and character ids come from saved state.
 * loadInitialData takes the first emission of all intimacy levels and loads the session and
 * character details. When both details exist, calculateUiState derives the progress numbers, the
 * next-level hint and a status for each level. Otherwise only the loading flag of the placeholder
 * state is cleared.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.IntimacyLevel
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterDetailLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail
import dagger.hilt.android.lifecycle.HiltViewModel
import app.helpers.LanguageManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import app.ralverio.IntimacyLevelItem
import app.ralverio.LevelStatus
import app.ralverio.LevelInfoUiState
import repository.UserRepository
import usecase.CharacterRepository
import app.data.holders.getCharacterByIdDetail
import usecase.GetChatSessionDetailCacheUC

@HiltViewModel
class RalveRioVM @Inject constructor(
    private val application: Application,
    savedStateHandle: SavedStateHandle,
    val getChatSessionDetailCacheUC: GetChatSessionDetailCacheUC,
    val getCharacterByIdUC: CharacterRepository,
    val userRepository: UserRepository
) : AndroidViewModel(application) {

    /**
     * -1 when the argument is absent.
     */
    val chatId: Int = savedStateHandle.get<Int>("arg_chat_id") ?: -1
    val characterId: Int = savedStateHandle.get<Int>("arg_character_id") ?: -1

    /**
     * Starting value that the sheet renders until loadInitialData replaces it.
     */
    val _uiState = MutableStateFlow(LevelInfoUiState("", "", "", 0, 1, "", "", true, emptyList()))
    val uiState = _uiState.asStateFlow()

    fun loadInitialData() {
        viewModelScope.launch {
            // Reads only the first emission, so later changes to the levels are not reflected; a
            // flow that ends empty yields an empty list.
            val levelsWithStatus = userRepository.streamAllIntimacyLevels().firstOrNull() ?: emptyList()
            val sessionDetail = app.ralverio.RalveRioLoader(this@RalveRioVM, 1)() as ChatSessionDetail?
            val characterDetail = app.ralverio.RalveRioLoader(this@RalveRioVM, 0)() as CharacterDetailLocal?

            if (sessionDetail != null && characterDetail != null) {
                // Replaced only when both details were found.
                _uiState.value = calculateUiState(sessionDetail, characterDetail, levelsWithStatus)
            } else {
                // Keeps the placeholder text and values, clearing only the loading flag.
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    fun calculateUiState(
        sessionDetail: ChatSessionDetail,
        characterDetail: CharacterDetailLocal,
        allLevels: List<IntimacyLevel>
    ): LevelInfoUiState {
        val session = sessionDetail.session
        val totalScore = session.totalScore
        val currentLevel = session.level

        // Find next level info
        val nextLevel = allLevels.firstOrNull { it.level > currentLevel }
        val maxPoints: Int
        val progress: String
        val nextInfo: String
        // Localized context, so the strings below use the app-selected language.
        val context = LanguageManager.attachLocale(application)

        if (nextLevel != null) {
            maxPoints = nextLevel.scoreRequired
            // Clamped at 0. For example, with levels 1/0, 2/100 and 3/250 points, level 2 and a
            // score of 130 give next level 3, "130/250" and 120 remaining.
            val remaining = (nextLevel.scoreRequired - totalScore).let { if (it < 0) 0 else it }
            progress = "$totalScore/${maxPoints}"
            nextInfo = context.getString(R.string.txt_content_need_to_update_lvl, remaining, nextLevel.level)
        } else {
            // At the top level the bar's maximum is the last level's requirement. With no levels
            // at all it falls back to the score, for example "400/400".
            val maxLevel = allLevels.lastOrNull()
            maxPoints = maxLevel?.scoreRequired ?: totalScore
            progress = "$totalScore/${maxPoints}"
            nextInfo = context.getString(R.string.you_have_reached_the_maximum_level)
        }

        val mappedLevels = allLevels.map { level ->
            val status = when {
                // Only two statuses are produced: levels up to the current one are UNLOCKED, and
                // every higher level is CAN_UNLOCK.
                currentLevel >= level.level -> LevelStatus.UNLOCKED
                else -> LevelStatus.CAN_UNLOCK
            }
            
            IntimacyLevelItem(
                levelData = level,
                status = status
            )
        }
        return LevelInfoUiState(
            userAvatar = sessionDetail.user.picture,
            aiAvatar = characterDetail.character.imageLink,
            currentLevelText = context.getString(R.string.level_s, currentLevel.toString()),
            progressCurrent = totalScore,
            progressMax = maxPoints,
            progressText = progress,
            upgradeInfoText = nextInfo,
            isLoading = false,
            levelsForAdapter = mappedLevels
        )
    }
}
