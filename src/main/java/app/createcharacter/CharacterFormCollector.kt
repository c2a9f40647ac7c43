/*
 * Folds each emitted request state into the create-character form state, with avatar-description
 * or whole-character handling chosen by kind. Every emission goes through one atomic update of the
 * view model's form state. Loading, success and failure therefore all land as copies of the
 * current state.
 */
package app.createcharacter

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.randomDesAvatar.RandomDescriptionAvatarResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.random.RandomCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag.DataTagResponse
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel
import error.ApiResult
import error.ChatListLoading
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Fills the form from CreateCharacterCoroutine's random requests, by [kind]: 0 the avatar's
 * description, 1 a whole random character (which then goes on to the photo step). The busy flag is
 * up while the request loads.
 */
class CharacterFormCollector(private val viewModel: CreateCharacterViewModel, private val kind: Int) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val loading = value is ChatListLoading
        // Data is present only for a success; loading and failure both leave it null.
        val data = (value as? ApiResult.Success<*>)?.data
        viewModel._formState.update { state ->
            if (kind == 0) {
                // Without a response the old description stays and only the busy flag changes.
                val response = data as RandomDescriptionAvatarResponse?
                state.copy(
                    isLoadingRandomAvatar = loading,
                    avatarDes = if (response != null) viewModel.buildAvatarDescription(response.avatar_description) else state.avatarDes
                )
            } else {
                val response = data as RandomCharacterResponse?
                val character = response?.result ?: return@update state.copy(isLoadingRandom = loading)
                val converted = with(viewModel) { character.toDataListCharacter() }
                // Missing text fields become empty strings and a missing gender becomes 0; an age
                // of 25 becomes "25". The busy flag is cleared whatever the emission said.
                state.copy(
                    name = converted.name ?: "",
                    introduction = converted.introduction ?: "",
                    personality = converted.personality ?: "",
                    languageCharacteristics = converted.language_characteristics ?: "",
                    characterRelationship = converted.character_relationship ?: "",
                    preview = converted.preview ?: "",
                    age = converted.age?.toString() ?: "",
                    gender = converted.gender ?: 0,
                    currentStep = CharacterStep.GEN_PHOTO_INPUT,
                    isLoadingRandom = false,
                    avatarDes = viewModel.buildAvatarDescription(response.avatar_description),
                    selectedTags = character.personaTags?.map { DataTagResponse(id = it.id, name = it.name) } ?: emptyList()
                )
            }
        }
    }
}
