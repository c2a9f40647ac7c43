package app.createcharacter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.data.holders.MinusGemUseCase
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageCharacterRequest
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel
import java.io.File

// The create form's names as its generation and photo jobs (GenerateImageJob, generateImages,
// processReferencePhoto) write them, joined to the form's own.

/** The form's events: a failure is shown as the final create's error toast. */
object CreateCharacterEvent {
    @Suppress("FunctionName")
    fun ShowErrorToast(message: String) = CreateCharacterResult.ShowErrorToast(message)
}

/** The image generation's busy flag. */
internal fun FormState.copy(isGeneratingImage: Boolean) = copy(isGeneratingAi = isGeneratingImage)

/** The picked photo's processing: its busy flag, the processed file and the step it leads to. */
internal fun FormState.copy(isLoading: Boolean, finalUserImageFile: File? = processedImageFile, currentStep: CharacterStep = this.currentStep) =
    copy(isProcessingImage = isLoading, processedImageFile = finalUserImageFile, currentStep = currentStep)

internal fun MinusGemUseCase.minusGem(gem: Int, screenName: String, reason: String) = invoke(gem, screenName, reason)

/** The request with the reference photo's upload link id and image id (imageType, imageData). */
internal fun GenImageCharacterRequest(id: String, name: String, visualDescription: String, visualStyle: String, imageType: String?, imageData: Int?, num: Int) =
    GenImageCharacterRequest(id, name, visualDescription, visualStyle, imageType, imageData, num)

/** Uploads the form's reference photo once: its upload link id and image id. */
internal suspend fun litImageCache(form: FormState, viewModel: CreateCharacterViewModel, kind: Int) =
    ReferenceImageUploader(form, viewModel).upload()

/** The picked photo scaled down to at most 1024 pixels on its longer side, as a WebP file beside it. */
internal fun resizeImageV1(context: Context, file: File): File {
    val bitmap = BitmapFactory.decodeFile(file.path) ?: return file
    val scale = minOf(1f, 1024f / maxOf(bitmap.width, bitmap.height))
    val scaled = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
    return File(context.cacheDir, "resized_" + file.nameWithoutExtension + ".webp").also { out ->
        @Suppress("DEPRECATION")
        out.outputStream().use { scaled.compress(Bitmap.CompressFormat.WEBP, 90, it) }
    }
}
