package app.mycharacter.glue

import mycharacterui.MyCharacterUiState

/** My characters while its list loads (the progress shown), under the name the list's loader sets. */
val LoadingUiState = MyCharacterUiState(isLoading = true)
