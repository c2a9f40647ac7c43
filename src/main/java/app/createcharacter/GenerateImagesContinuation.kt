/*
 * Builds one image-generation request from the current form state and starts generating images for
 * the character being created. The mime type and base64 image pair comes from a cache, and
 * litImageCache on the IO dispatcher fills it when either half is missing. Any exception is logged
 * and emitted as an error toast event. checkIfAllFinished runs last whatever the outcome.
 */
package app.createcharacter

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageCharacterRequest
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("CyclomaticComplexMethod")
internal suspend fun CreateCharacterViewModel.generateImages(skipFinish: Boolean, forceFinish: Boolean) {
    try {
        val formData = _formState.value
        var mimeType = imageGenPair.first
        var base64Data = imageGenPair.second
        // The cache is refilled when either half of the pair is null, and a complete pair is
        // reused on later calls.
        if (mimeType == null || base64Data == null) {
            imageGenPair = withContext(Dispatchers.IO) { litImageCache(formData, this@generateImages, 1) }
            mimeType = imageGenPair.first
            base64Data = imageGenPair.second
        }
        val request = GenImageCharacterRequest(
            id = "3",
            name = formData.categoryName,
            visualDescription = formData.avatarDes,
            visualStyle = formData.visualStyle,
            imageType = mimeType,
            imageData = base64Data,
            num = 1
        )
        // Kept so onGenerateImageClickItem can generate further slots later with the same request.
        imageGenRequestPair = Pair(null, request)
        // Non-auto mode fills only slot 0, while auto mode calls genImageWithIndex for indices 0
        // to 3 in order with the same request.
        if (!isAutoGenImage()) {
            genImageWithIndex(0, request)
        } else {
            for (i in 0 until 4) { genImageWithIndex(i, request) }
        }
    } catch (e: Exception) {
        tm.d_2.a.b(e)
        _eventFlow.emit(CreateCharacterEvent.ShowErrorToast("Generate failed: ${e.message}"))
    } finally {
        // This sits in finally so the finish check with skipFinish and forceFinish still happens
        // after a failed generation.
        checkIfAllFinished(skipFinish, forceFinish)
    }
}
