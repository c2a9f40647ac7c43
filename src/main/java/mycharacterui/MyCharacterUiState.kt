package mycharacterui

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse

/** What My characters shows: the list (a header row first), loading, empty, or an error. */
data class MyCharacterUiState(
    val characters: List<DataListCharacterResponse> = emptyList(),
    val isLoading: Boolean = true,
    val isEmpty: Boolean = false,
    val error: String? = null,
) {
    companion object {
        val INITIAL = MyCharacterUiState()
    }
}
