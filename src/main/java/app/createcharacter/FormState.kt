/*
 * Holds the whole create-character form as one immutable value: user input, the chosen category
 * and tags, image-generation results and a loading flag for each async action. Every property is a
 * val with a default, so updates are made by copying the value with changed fields. The step field
 * tracks which stage of the flow is shown, starting at INFO_INPUT. The getters at the end expose
 * the same data under other names without storing anything extra.
 */
package app.createcharacter

import android.net.Uri
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageUiModel
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag.DataTagResponse
import java.io.File

/**
 * The defaults describe a blank new character: no ids, empty text, talk style comfortable,
 * realistic visual style at index 0 and zero generations.
 */
data class FormState(
    val userId: Int? = null,
    val characterId: Int? = null,
    val photoUri: Uri? = null,
    val existingImageUrl: String? = null,
    val name: String = "",
    val age: String = "",
    val gender: Int? = null,
    val introduction: String = "",
    val personality: String = "",
    val languageCharacteristics: String = "",
    val characterRelationship: String = "",
    val preview: String = "",
    val selectedCategoryId: Int? = null,
    val selectedTags: List<DataTagResponse> = emptyList(),
    val talkStyle: String = "comfortable",
    val isLoadingRandom: Boolean = false,
    val avatarDes: String = "",
    val categoryName: String = "",
    val visualStyle: String = "realistic",
    val selectedStyleIndex: Int = 0,
    val referencePhotoUri: Uri? = null,
    val isLoadingRandomAvatar: Boolean = false,
    val currentStep: CharacterStep = CharacterStep.INFO_INPUT,
    val aiGeneratedImages: List<GenImageUiModel> = emptyList(),
    val selectedAiImageUrl: String? = null,
    val generatedImageUrl: String? = null,
    val processedImageFile: File? = null,
    val generationCount: Int = 0,
    val isGeneratingAi: Boolean = false,
    val isProcessingImage: Boolean = false,
    val isSavingFinal: Boolean = false
) {
    // All required fields filled, age in 1..99 and between one and three tags chosen
    val isValid: Boolean
        get() = name.isNotBlank() && name.length <= 50 &&
                age.toIntOrNull()?.let { it in 1..99 } == true &&
                gender != null &&
                introduction.isNotBlank() && personality.isNotBlank() && languageCharacteristics.isNotBlank() &&
                characterRelationship.isNotBlank() && preview.isNotBlank() && selectedCategoryId != null &&
                selectedTags.isNotEmpty() && selectedTags.size <= 3

    // The form's fields under the names its state collector (CreateCharacterStateCollector) reads.
    val tags: List<DataTagResponse> get() = selectedTags
    /**
     * Each alias reads its backing field on every access, so a copied state never carries a stale
     * duplicate.
     */
    val description: String get() = preview
    val intro: String get() = introduction
    val relationship: String get() = characterRelationship
    val languageAccent: String get() = languageCharacteristics
    val referenceDescription: String get() = avatarDes
    val isGenerateLoading: Boolean get() = isGeneratingAi
    val isCreateLoading: Boolean get() = isSavingFinal
    val generatedImages: List<GenImageUiModel> get() = aiGeneratedImages
    val freeImageCount: Int get() = generationCount
    val isLoadingRandomName: Boolean get() = isLoadingRandom
    val isLoadingRandomDescription: Boolean get() = isLoadingRandomAvatar
    val generateImageUrl: String? get() = generatedImageUrl
    /**
     * Prefers the locally processed file over the stored image URL and is null only when both are
     * absent, so readers must handle a File, a String or null.
     */
    val avatarUri: Any? get() = processedImageFile ?: existingImageUrl
    val categoryId: Int? get() = selectedCategoryId
}
