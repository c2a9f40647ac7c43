/*
 * Turns a picked photo URI into a resized file stored in form state and moves the flow to
 * FINAL_CREATE. isLoading is set before the work and cleared on both the success and failure
 * paths. Failures are logged and surfaced as an error toast event.
 */
package app.createcharacter

import android.net.Uri
import app.util.ImageUtils
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun CreateCharacterViewModel.processReferencePhoto(uri: Uri) {
    _formState.update { it.copy(isLoading = true) }
    try {
        val resizedFile = withContext(Dispatchers.IO) {
            // A null from ImageUtils.resizeImage becomes an exception, so it takes the catch path
            // below.
            val file = ImageUtils.resizeImage(context, uri) ?: throw Exception("Failed to resize image")
            withContext(Dispatchers.IO) { resizeImageV1(context, file) }
        }
        _formState.update { it.copy(
            finalUserImageFile = resizedFile,
            currentStep = CharacterStep.FINAL_CREATE,
            isLoading = false
        ) }
    } catch (e: Exception) {
        tm.d_2.a.c(e, "Process reference photo failed")
        _formState.update { it.copy(isLoading = false) }
        _eventFlow.emit(CreateCharacterEvent.ShowErrorToast("Process photo failed"))
    }
}
