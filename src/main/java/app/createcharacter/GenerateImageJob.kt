package app.createcharacter

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageCharacterRequest
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import tm.d_2

/** Generates a single AI image in the Preview tab: ensures the reference photo is uploaded (once,
 *  cached on the viewmodel), calls the image-gen API, and charges gemCost gems if the image at the index has a URL. */
class GenerateImageJob(private val viewModel: CreateCharacterViewModel, private val imageIndex: Int, private val gemCost: Int) {
    suspend fun run() {
        try {
            // Snapshot taken once, so edits made during the upload do not reach this request.
            val formState = viewModel._formState.value

            var linkId: String? = viewModel.imageGenPair.first
            var imageId: Int? = viewModel.imageGenPair.second
            // A partial pair, with either half null, is uploaded again on the next run.
            if (linkId == null || imageId == null) {
                val result = withContext(Dispatchers.IO) { ReferenceImageUploader(formState, viewModel).upload() }
                viewModel.imageGenPair = result
                linkId = viewModel.imageGenPair.first
                imageId = viewModel.imageGenPair.second
            }

            val body = GenImageCharacterRequest(
                "3",
                formState.age,
                formState.avatarDes,
                formState.visualStyle,
                linkId,
                imageId,
                1
            )
            viewModel.genImageWithIndex(imageIndex, body)
        } catch (e: Exception) {
            d_2.a.b(e)
            viewModel._eventFlow.emit(ShowErrorToast("Generate failed: ${e.message}"))
        } finally {
            // Runs on both success and failure, so the generating flag is always cleared.
            viewModel._formState.update { it.copy(isGeneratingImage = false) }

            // Charge gemCost gems when the image at this index has a URL.
            val freshForm = viewModel._formState.value
            // Charging depends only on the state after the call. An out-of-range index or an image
            // without a URL charges nothing.
            val newImage = freshForm.aiGeneratedImages.getOrNull(imageIndex)
            if (newImage != null && newImage.imageUrl != null) {
                viewModel.minusGemUseCase.minusGem(gemCost, "CreateCharacterFragment", "Generate Image")
            }
        }
    }
}
