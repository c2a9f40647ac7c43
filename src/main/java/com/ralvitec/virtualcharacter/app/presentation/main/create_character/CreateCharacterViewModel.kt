/*
 * Runs a three-step flow for creating or editing a character. The user types details in
 * INFO_INPUT, picks a reference photo or generates AI images in GEN_PHOTO_INPUT, and FINAL_CREATE
 * uploads the chosen image and creates or updates the character. All form data lives in one
 * FormState flow that each handler rewrites with copy; one-off results leave through eventFlow,
 * and a gem shortfall leaves through the command channel. Gem prices and the free-generation
 * allowance come from config, balances are checked before work starts, and repository flows are
 * awaited to their first result that is not ChatListLoading.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.create_character

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.create.CreateCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.VisualStyle
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageUiModel
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.randomDesAvatar.RandomDescriptionAvatarResult
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.random.ResultRandomCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.update.UpdateCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.GetImageLinkRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.GetImageLinkResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.UploadImageRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag.DataTagResponse
import com.ralvitec.virtualcharacter.app.presentation.base.BaseViewModel
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.iap.inapp.util.QUtils
import createcharacter.CharacterCommand
import app.createcharacter.CategoryTagResult
import app.createcharacter.CreateCharacterResult
import app.createcharacter.CharacterStep
import createcharacter.CreateCharacterUiState
import app.createcharacter.FormState
import app.createcharacter.InsufficientGemEvent
import app.createcharacter.NoOpCoroutine
import app.createcharacter.generateImages
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import fileutils.toFile
import app.login2.LoginRepositoryHolder
import java.io.File
import java.net.URL
import java.util.Locale
import javax.inject.Inject
import app.media.saveMediaToStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logs
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import app.helpers.SessionStore
import repositories.UserRepository
import error.ApiResult
import error.ChatListLoading
import error.ErrorResult
import usecase.FlowConfigCreateCharacterUseCase
import usecase.FlowConfigGeneratePhotoUseCase
import app.data.holders.GetCategoryCacheUseCase
import usecase.GetTagCacheUseCase
import app.data.holders.MinusGemUseCase
import app.data.holders.invoke

/**
 * Hilt injects the application-scoped Context, so image files, string resources and config reads
 * here never hold an Activity; gem balance comes from currentGemUseCase and the generation counter
 * from the SessionStore preferences.
 */
@HiltViewModel
class CreateCharacterViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val repository: UserRepository,
    private val getCategoryCacheUC: GetCategoryCacheUseCase,
    private val getTagCacheUC: GetTagCacheUseCase,
    flowConfigCreateCharacterUseCase: FlowConfigCreateCharacterUseCase,
    flowConfigGeneratePhotoUseCase: FlowConfigGeneratePhotoUseCase,
    private val currentGemUseCase: LoginRepositoryHolder,
    val minusGemUseCase: MinusGemUseCase,
    private val rxPreferences: SessionStore,
) : BaseViewModel() {

    /**
     * Set only inside initializeForEdit's coroutine, after the character has been copied into the
     * form, so later calls leave fields the user has since edited alone.
     */
    var isEditDataInitialized = false

    /**
     * A Kotlin property named isAutoGenImage gets a JVM getter also named isAutoGenImage(), which
     * would clash with the function of that name below; the JvmName gives the getter a different
     * signature.
     */
    @get:JvmName("autoGenImageLazy")
    private val isAutoGenImage by lazy {
        // Read from the IAP config on first access only; the value then stays fixed for the life
        // of this ViewModel, even if the config changes later.
        QUtils.getIAPConfig(context).is_auto_gen_image_create_character
    }

    private val gemGenImage: Int by lazy {
        // In auto mode individual slots are free, so this is 0; in manual mode it is the config's
        // per-image price, which performGenerateAi puts on slots 1 to 3.
        if (isAutoGenImage) 0 else QUtils.getIAPConfig(context).gem_gen_image_create_character
    }

    /**
     * The second element is the base request that onGenerateImageClickItem reuses to fill a single
     * slot; while it is null, that method requests nothing and only toggles isGeneratingAi.
     */
    var imageGenRequestPair: Pair<GenImageCharacterResponse?, GenImageCharacterRequest?> = Pair(null, null)

    // The reference photo's upload link id and image id, uploaded once for the generation jobs (GenerateImageJob).
    var imageGenPair: Pair<String?, Int?> = Pair(null, null)

    /**
     * With capacity 1 and DROP_OLDEST, trySend never suspends or fails, and if nobody collects in
     * time only the newest command is kept.
     */
    private val _command = Channel<CharacterCommand>(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * receiveAsFlow hands each command to one collector, once, so a command is not replayed when
     * the screen re-subscribes.
     */
    val command = _command.receiveAsFlow()

    /**
     * No replay and no buffer: an event emitted while nothing collects is lost rather than kept
     * for the next subscriber.
     */
    val _eventFlow = MutableSharedFlow<Any>()
    val eventFlow = _eventFlow.asSharedFlow()

    /**
     * Holds NoOpCoroutine.INSTANCE until loadInitialData stores a CategoryTagResult, which is also
     * what that method checks to skip reloading.
     */
    private val _uiState = MutableStateFlow<CreateCharacterUiState>(NoOpCoroutine.INSTANCE)
    val uiState = _uiState.asStateFlow()

    val _formState = MutableStateFlow(FormState())
    val formState = _formState.asStateFlow()

    // Gem costs from config, with fallback values
    val gemCreateCharacter: Int = run {
        // Read once from the config's current value when the ViewModel is built. An empty
        // gem_unlocks list gives 50; a list of [30, 60] gives 30.
        val raw = flowConfigCreateCharacterUseCase.repository.createCharacterConfig.value.gem_unlocks
        raw.firstOrNull() ?: 50
    }

    /**
     * In auto mode the price is the first generate-photo gem_unlock, or 100 if that list is empty;
     * in manual mode it equals gemGenImage. Either way it is computed once, on first use.
     */
    val gemGenerateCharacter: Int by lazy {
        if (isAutoGenImage) {
            val raw = flowConfigGeneratePhotoUseCase.repository.generatePhotoConfig.value.gem_unlocks
            raw.firstOrNull() ?: 100
        } else {
            gemGenImage
        }
    }

    /**
     * Number of generation batches the user gets without paying, read once at construction;
     * onGenerateActionClicked compares the stored generation count against it.
     */
    val countFreeGenerateCharacter: Int =
        flowConfigGeneratePhotoUseCase.repository.generatePhotoConfig.value.free

    init {
        // Restores how many successful batches were generated before, so the free allowance
        // carries over between sessions; checkIfAllFinished writes the same key.
        val generationCount = rxPreferences.getPreferences().getInt("KEY_COUNT_GENERATE_IMAGE", 0)
        _formState.update { it.copy(generationCount = generationCount) }
    }

    /**
     * SharingStarted.Lazily starts mapping only on the first collector and reports false until
     * then; a name of only spaces counts as empty.
     */
    val isMainButtonEnabled = _formState
        .map { it.name.isNotBlank() }
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * True only on the photo step, with a reference photo picked and no batch running, so a second
     * tap cannot start overlapping generations.
     */
    val isGenerateButtonEnabled = _formState
        .map {
            it.currentStep == CharacterStep.GEN_PHOTO_INPUT &&
                    it.referencePhotoUri != null &&
                    !it.isGeneratingAi
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * Hair fields come first, then face, eyes, brows and clothes, all joined with ", ". Example:
     * hair_length "long", hair_style "", hair_color "black", eyes_color "blue" gives "long, black,
     * blue". Null data gives "".
     */
    fun buildAvatarDescription(data: RandomDescriptionAvatarResult?): String {
        if (data == null) return ""
        val parts = mutableListOf<String>()

        val hair = listOfNotNull(
            data.hair_length,
            data.hair_style,
            data.hair_color
        ).filter { it.isNotBlank() }
        if (hair.isNotEmpty()) {
            parts += hair.joinToString(", ")
        }
        if (!data.face_shape.isNullOrBlank()) {
            parts += data.face_shape
        }
        if (!data.eyes_color.isNullOrBlank()) {
            parts += data.eyes_color
        }
        if (!data.eyebrows.isNullOrBlank()) {
            parts += data.eyebrows
        }
        if (!data.clothes.isNullOrBlank()) {
            parts += data.clothes
        }

        return parts.joinToString(", ")
    }

    /**
     * Builds a fake character filled with sample data.
     * @return DataListCharacterResponse
     */
    fun getFakeCharacterLocal(): DataListCharacterResponse {
        // The values are matched to the DataListCharacterResponse constructor by position, so a
        // change to that constructor's parameter order changes what each value here fills.
        return DataListCharacterResponse(
            null,
            null,
            "Aria",
            "Aria is a brilliant and intuitive hacker with a heart of gold. Her main ability lies in her unparalleled skills in breaking through digital barriers.",
            "Aria is a complex blend of confidence and vulnerability. She's fiercely independent, always ready to take on any challenge that comes her way. Her worldview is centered around the belief that knowledge is power, and she uses her skills to expose injustices. When it comes to sensitive or 18+ topics, she can be a bit teasing. She enjoys pushing boundaries in a light-hearted way, but she's also quick to back off if she senses you're uncomfortable. She's curious by nature, always eager to learn more about the world and the people in it.",
            "Aria's tone is often confident and assertive, with a hint of playfulness. Her rhythm is steady, and she has a vast vocabulary, especially when it comes to technical terms. She loves using sarcasm to make a point, and she's not afraid to tease you in a friendly manner. She also uses emojis occasionally, usually to add a touch of humor to her messages.",
            "Aria is your mentor and friend. She's taken you under her wing, teaching you the ropes of the hacking world. But she's also someone you can confide in, and she always has your back.",
            "A confident and playful hacker with a heart of gold.",
            27,
            1,
            null,
            null,
            "comfortable",
            null,
        )
    }

    /**
     * Copies a saved character into the form once. Calls made after the copy finishes return at
     * once and keep the user's edits.
     */
    fun initializeForEdit(character: DataListCharacterResponse) {
        if (isEditDataInitialized) return

        viewModelScope.launch {
            val fullCharacter = character

            // Stored persona tags become DataTagResponse so they can go in selectedTags; a null
            // tag list ends up as an empty selection.
            val tagResponses = fullCharacter.persona_tags?.map { localTag ->
                DataTagResponse(
                    id = localTag.id,
                    name = localTag.name
                )
            }

            // processedImageFile is cleared, so saving without a new image sends no image id and
            // processUpdateCharacter keeps the server's image. A missing category name falls back
            // to "Anime", and a missing gender to 0.
            _formState.update { currentFormState ->
                currentFormState.copy(
                    characterId = fullCharacter.id, // Store the character's ID for updating
                    existingImageUrl = fullCharacter.image_link,
                    name = fullCharacter.name ?: "",
                    introduction = fullCharacter.introduction ?: "",
                    personality = fullCharacter.personality ?: "",
                    languageCharacteristics = fullCharacter.language_characteristics ?: "",
                    characterRelationship = fullCharacter.character_relationship ?: "",
                    preview = fullCharacter.preview ?: "",
                    age = fullCharacter.age?.toString() ?: "",
                    gender = fullCharacter.gender ?: 0,
                    visualStyle = "",
                    selectedCategoryId = fullCharacter.cate_id,
                    categoryName = fullCharacter.categoryName ?: "Anime",
                    selectedTags = tagResponses ?: emptyList(),
                    processedImageFile = null,
                )
            }
            // Set only after the form update, so a call made while this coroutine is still pending
            // is not blocked.
            isEditDataInitialized = true
        }
    }

    fun isAutoGenImage(): Boolean {
        return isAutoGenImage
    }

    /**
     * A new character (characterId is null) needs a processed image file and otherwise returns
     * without any message; an edit may save without one. The gem balance is checked in both cases,
     * but only processCreateCharacter deducts gems.
     */
    private fun performFinalCreation() {
        val currentState = _formState.value

        val isNewCharacter = currentState.characterId == null
        if (isNewCharacter && currentState.processedImageFile == null) {
            return
        }

        // currentGemUseCase() yields a state whose value is the current balance; with 40 gems and
        // a price of 50 only InsufficientGemEvent is sent and nothing is uploaded.
        if (currentGemUseCase().value < gemCreateCharacter) {
            _command.trySend(InsufficientGemEvent)
            return
        }

        viewModelScope.launch {
            try {
                var imageId: String? = null
                var imageStatus = 0

                val imageFile = currentState.processedImageFile
                if (imageFile != null) {
                    // 1. Get a presigned URL from the server for the upload
                    val imageLinkResponse = processGetImageLink(photoName = imageFile.name)
                    // The link response's _id is what the create or update request sends as
                    // imageId, so it is taken even when the upload itself then fails.
                    imageId = imageLinkResponse._id

                    // 2. Upload the file to Google Cloud Storage
                    val uploadUrl = imageLinkResponse.link_upload?.firstOrNull()
                    if (uploadUrl.isNullOrEmpty()) {
                        throw Exception("Image upload link was not provided by the server.")
                    }
                    // A failed upload returns 0 rather than throwing, so the create or update
                    // still goes ahead, with status 0 instead of 1.
                    imageStatus = processUploadFileToGCS(uploadUrl, imageFile)
                }

                // Any exception from the steps above, including a blank age or an unchosen
                // category in the request builders, is caught below and shown as an error toast.
                if (isNewCharacter) {
                    processCreateCharacter(currentState, imageId, imageStatus)
                } else {
                    processUpdateCharacter(currentState, imageId, imageStatus)
                }
            } catch (e: Exception) {
                Logs.logger.debug("Create/Update Error: ${e.message}")
                _eventFlow.emit(CreateCharacterResult.ShowErrorToast(e.message ?: "Failed to save character."))
            }
        }
    }

    /**
     * Returns at once while a batch is running. Otherwise it resets the gallery to four idle slots
     * and clears the previous pick, so a stale selection cannot carry into the new batch.
     */
    private fun performGenerateAi(isRegenerate: Boolean = false, shouldDeductGem: Boolean) {
        if (_formState.value.isGeneratingAi) return

        // Slot ids are "slot_0" to "slot_3", the ids that genImageWithIndex and the update helpers
        // look up. The first slot always costs 0; with gemGenImage at 10, the gems read 0, 10, 10,
        // 10.
        val placeholderImages = List(4) { index ->
            GenImageUiModel(
                id = "slot_$index",
                originalImageUri = _formState.value.referencePhotoUri,
                isLoading = false,
                gem = if (index == 0) 0 else gemGenImage
            )
        }

        _formState.update {
            it.copy(
                isGeneratingAi = true,
                aiGeneratedImages = placeholderImages,
                selectedAiImageUrl = null
            )
        }
        // The reference photo is uploaded once, and its id goes with each slot's request (generateImages).
        viewModelScope.launch { generateImages(isRegenerate, shouldDeductGem) }
    }

    /**
     * Returns while any slot is still loading, so among calls made as slots finish, only the one
     * after the last slot has finished acts. A batch with at least one URL counts as a success.
     */
    fun checkIfAllFinished(isRegenerate: Boolean, shouldDeductGem: Boolean) {
        val currentState = _formState.value
        val images = currentState.aiGeneratedImages

        // The gem deduction and the counter increment happen only after the loading check passes,
        // so a batch in progress is neither charged nor counted.
        if (images.any { it.isLoading }) return

        val successfulImages = images.filter { !it.imageUrl.isNullOrEmpty() }

        if (successfulImages.size > 0) {
            val currentCount = rxPreferences.getPreferences().getInt("KEY_COUNT_GENERATE_IMAGE", 0)
            val editor = rxPreferences.getPreferences().edit()
            editor.putInt("KEY_COUNT_GENERATE_IMAGE", currentCount + 1)
            editor.apply()
            // SharedPreferences.apply updates the in-memory values at once, so this read already
            // returns the incremented count, e.g. 2 becomes 3.
            val newCount = rxPreferences.getPreferences().getInt("KEY_COUNT_GENERATE_IMAGE", 0)
            _formState.update {
                it.copy(
                    isGeneratingAi = false,
                    generationCount = newCount
                )
            }

            // Also ensure a primary image is selected if one wasn't already
            if (currentState.selectedAiImageUrl == null) {
                // currentState was read before isGeneratingAi was cleared; performGenerateAi
                // cleared the pick, so normally the first successful slot becomes the selected
                // image.
                val imageUrl = successfulImages.first().imageUrl
                if (imageUrl != null) {
                    onAiImageSelected(imageUrl)
                }
            }

            // Only batches that onGenerateActionClicked found to be paid pass true; the note tells
            // a paid regeneration apart from the first paid generation.
            if (shouldDeductGem) {
                val note =
                    if (isRegenerate) "Regenerate" else "First Generate Paid"
                minusGemUseCase(
                    gemGenerateCharacter,
                    "CreateCharacter",
                    note
                )
            }
        } else {
            _formState.update {
                it.copy(
                    isGeneratingAi = false
                )
            }

            viewModelScope.launch {
                _eventFlow.emit(CreateCharacterResult.ShowErrorToast("Failed to generate image."))
            }
        }
    }

    /**
     * The cache is tried first and a non-empty cache is returned as is. On the network path the
     * flow is awaited to its first non-loading result, and any error gives an empty list, so
     * callers never see an exception for a failed load.
     */
    suspend fun fetchCategories(): List<CategoryResponse> {
        // 1. Try the cache first
        val cachedCategories = getCategoryCacheUC()
        val categoryResponses = cachedCategories.map { cache ->
            CategoryResponse(
                cateId = cache.id,
                cateName = cache.name
            )
        }

        if (categoryResponses.isNotEmpty()) {
            Logs.logger.debug("Loaded categories from cache.")
            return categoryResponses
        }

        // 2. If cache is empty, fetch from network and save.
        Logs.logger.debug("Category cache is empty. Fetching from network.")
        val flowResult = repository.getCategories()
        // first with a predicate suspends until a result that is not ChatListLoading arrives and
        // then stops collecting.
        return when (val result = flowResult.first { it !is ChatListLoading }) {
            is ApiResult.Success -> {
                Logs.logger.debug("Loaded categories from network and saved to cache.")
                result.data
            }

            else -> emptyList()
        }
    }

    /**
     * Same order as fetchCategories: the cache if it is not empty, otherwise one network request,
     * with an empty list on error.
     */
    suspend fun fetchTags(): List<DataTagResponse> {
        // 1. Try the cache first
        val cachedTags = getTagCacheUC()

        val tagResponses = cachedTags.map { categoryCacheRoom ->
            DataTagResponse(
                id = categoryCacheRoom.id,
                name = categoryCacheRoom.name ?: "",
            )
        }

        // 2. If cache is not empty, return it immediately.
        if (tagResponses.isNotEmpty()) {
            Logs.logger.debug("Loaded tags from cache.")
            // Capped at 20 to match the 20 tags asked of the network below, so the list is the
            // same size whatever its source. A tag with a null name becomes "".
            return tagResponses.take(20)
        }

        // 3. If cache is empty, fetch from the network, save to cache, and then return the result.
        Logs.logger.debug("Tag cache is empty. Fetching from network.")
        val flowResult = repository.getTags(20)

        return when (val result = flowResult.first { it !is ChatListLoading }) {
            is ApiResult.Success -> {
                Logs.logger.debug("Loaded tags from network and saved to cache.")
                result.data
            }

            else -> emptyList()
        }
    }

    /**
     * Marks its slot as loading, requests one image and fills the slot with the first returned
     * URL. An empty URL list, an error result or a thrown exception all go to removeImageById, so
     * the slot never stays loading.
     */
    suspend fun genImageWithIndex(index: Int, baseRequest: GenImageCharacterRequest) {
        val slotId = "slot_$index"
        updateLoadingStatus(slotId)
        try {
            val result = repository.generateImageCharacter(baseRequest)
                .filter { it !is ChatListLoading }
                .first()
            if (result is ApiResult.Success) {
                // Only the first URL is used; e.g. two URLs in the response still fill one slot.
                val imageUrl = result.data.result.url_images.firstOrNull()
                if (imageUrl != null) {
                    updateImageById(slotId, imageUrl)
                } else {
                    removeImageById(slotId)
                }
            } else {
                removeImageById(slotId)
            }
        } catch (e: Exception) {
            Logs.logger.error(e, "L\u1ed7i khi gen \u1ea3nh t\u1ea1i slot $index")
            removeImageById(slotId)
        }
    }

    /**
     * Builds the request from the form. selectedCategoryId and gender must be set, and age must be
     * numeric text: "25" becomes 25, while "" or "abc" throws NumberFormatException, which
     * performFinalCreation catches and turns into a toast.
     */
    suspend fun processCreateCharacter(state: FormState, imageId: String?, imageStatus: Int) {
        val request = CreateCharacterRequest(
            imageId,
            imageStatus,
            state.selectedCategoryId!!,
            state.name,
            state.introduction,
            state.personality,
            state.languageCharacteristics,
            state.characterRelationship,
            state.preview,
            state.age.toInt(),
            state.gender!!,
            state.selectedTags.map { PersonaTag(it.id, it.name) }
        )
        // Every emission is handled, not just the first; loading emissions are ignored. Gems are
        // deducted only on a success result, so a failed create is never charged.
        repository.createCharacter(request)
            .onCompletion { cause ->
                if (cause != null) Logs.logger.debug("Create character stopped: ${cause.message}")
            }
            .collect { result ->
                when (result) {
                    is ApiResult.Success -> {
                        // The created character costs the price that its button shows, once.
                        minusGemUseCase(gemCreateCharacter, "CreateCharacter", "Create Character")
                        _eventFlow.emit(CreateCharacterResult.Success)
                    }
                    is ErrorResult -> _eventFlow.emit(CreateCharacterResult.ShowErrorToast(result.message))
                    is ChatListLoading -> {}
                }
            }
    }

    /**
     * Returns the link response or throws with the server's message, letting
     * performFinalCreation's catch report it. type defaults to 0. The loading branch cannot be
     * reached because first has already skipped loading results.
     */
    suspend fun processGetImageLink(photoName: String, type: Int = 0): GetImageLinkResponse {
        val request = GetImageLinkRequest(listOf(photoName), type)
        val result = repository.getImageLink(request).first { it !is ChatListLoading }
        return when (result) {
            is ApiResult.Success -> result.data
            is ErrorResult -> throw Exception("Failed to get image link: ${result.message}")
            is ChatListLoading -> throw IllegalStateException("This should not happen")
        }
    }

    /**
     * Used when the user goes on with their own photo instead of an AI image; with no reference
     * photo picked it does nothing.
     */
    private fun processReferencePhotoToNextStep() {
        val referenceUri = _formState.value.referencePhotoUri ?: return

        viewModelScope.launch {
            // The picked Uri is turned into a file that performFinalCreation can upload. If no
            // file results, processedImageFile is null and a new character is not created.
            val imageFile = context.toFile(referenceUri)
            _formState.update {
                it.copy(
                    processedImageFile = imageFile,
                    currentStep = CharacterStep.FINAL_CREATE
                )
            }
        }
    }

    /**
     * Used when an AI image is picked; with nothing selected it does nothing.
     */
    private fun processSelectedImageToNextStep() {
        val selectedUrl = _formState.value.selectedAiImageUrl ?: return

        viewModelScope.launch {
            // The chosen AI image is fetched into a file, which the final step uploads as it does a picked photo.
            val imageFile = withContext(Dispatchers.IO) { runCatching { File(context.cacheDir, "ai_" + Uri.parse(selectedUrl).lastPathSegment).apply { writeBytes(URL(selectedUrl).readBytes()) } }.getOrNull() }
            // Any network or file error ends up here as null, so the step stays on the photo input
            // and the user sees a toast.
            if (imageFile == null) {
                _eventFlow.emit(CreateCharacterResult.ShowErrorToast("Failed to download image."))
                return@launch
            }
            _formState.update {
                it.copy(
                    generatedImageUrl = selectedUrl,
                    processedImageFile = imageFile,
                    currentStep = CharacterStep.FINAL_CREATE
                )
            }
        }
    }

    /**
     * Unlike create, the image status is sent only with a new image id; with no new image both are
     * null. The same non-null and numeric-age rules as processCreateCharacter apply, and no gems
     * are deducted.
     */
    suspend fun processUpdateCharacter(state: FormState, imageId: String?, imageStatus: Int) {
        val request = UpdateCharacterRequest(
            state.characterId!!,
            imageId,
            if (imageId != null) imageStatus else null,
            state.selectedCategoryId!!,
            state.name,
            state.introduction,
            state.personality,
            state.languageCharacteristics,
            state.characterRelationship,
            state.preview,
            state.age.toInt(),
            state.gender!!,
            state.selectedTags.map { PersonaTag(it.id, it.name) }
        )
        repository.updateCharacter(request)
            .onCompletion { cause ->
                if (cause != null) Logs.logger.debug("Update character stopped: ${cause.message}")
            }
            .collect { result ->
                when (result) {
                    is ApiResult.Success -> _eventFlow.emit(CreateCharacterResult.Success)
                    is ErrorResult -> _eventFlow.emit(CreateCharacterResult.ShowErrorToast(result.message))
                    is ChatListLoading -> {}
                }
            }
    }

    /** Uploads the processed image; returns 1 on success, 0 otherwise. */
    suspend fun processUploadFileToGCS(uploadUrl: String, file: File): Int {
        // The body streams the file's bytes as image/webp whatever the file's real format, and
        // awaits the first non-loading upload result.
        val requestBody = file.asRequestBody("image/webp".toMediaType())
        val request = UploadImageRequest(uploadUrl, requestBody)
        val result = repository.uploadImage(request).first { it !is ChatListLoading }
        return if (result is ApiResult.Success) 1 else 0
    }

    /** Uploads the image behind [uri]; returns 1 on success, 0 when the upload failed. */
    suspend fun processUploadImageToGCS(response: GetImageLinkResponse, uri: Uri): Int {
        // A missing link or an unreadable Uri throws, and the caller has to catch it, while a
        // server error only logs and returns 0.
        val uploadUrl = response.link_upload?.firstOrNull()
            ?: throw Exception("No upload URL available from server.")
        val file = context.toFile(uri) ?: throw Exception("Failed to process image file.")
        val requestBody = file.asRequestBody("application/octet-stream".toMediaType())
        val request = UploadImageRequest(uploadUrl, requestBody)
        val result = repository.uploadImage(request).first { it !is ChatListLoading }
        return when (result) {
            is ApiResult.Success -> 1
            is ErrorResult -> {
                Logs.logger.warn("Upload to GCS failed, but proceeding. Error: ${result.message}")
                0
            }

            is ChatListLoading -> throw IllegalStateException("This should not happen")
        }
    }

    /**
     * In auto mode a failed slot is dropped from the gallery. In manual mode it stays with loading
     * cleared, so it keeps its index and the user can retry it with onGenerateImageClickItem.
     */
    private fun removeImageById(id: String) {
        _formState.update { state ->
            val images = if (isAutoGenImage()) {
                state.aiGeneratedImages.filter { it.id != id }
            } else {
                state.aiGeneratedImages.map { image ->
                    if (image.id == id) image.copy(isLoading = false) else image
                }
            }
            state.copy(aiGeneratedImages = images)
        }
    }

    /**
     * Only the slot whose id matches changes; the others are copied unchanged. If a removal
     * already dropped that id, the list stays the same.
     */
    private fun updateImageById(id: String, url: String) {
        _formState.update { state ->
            state.copy(
                aiGeneratedImages = state.aiGeneratedImages.map { image ->
                    if (image.id == id) image.copy(imageUrl = url, isLoading = false) else image
                }
            )
        }
    }

    /**
     * Called before each request so the slot shows a spinner, and checkIfAllFinished waits while
     * any slot has this flag.
     */
    private fun updateLoadingStatus(id: String) {
        _formState.update { state ->
            state.copy(
                aiGeneratedImages = state.aiGeneratedImages.map { image ->
                    if (image.id == id) image.copy(isLoading = true) else image
                }
            )
        }
    }

    /** Saves the character's image (the generated, chosen or current one) to the device's pictures. */
    fun downLoadImageFormUrl() {
        // The first of generated, selected and existing image URL is used; with none set nothing
        // happens. The saved name is the character name plus the current millisecond time, e.g.
        // "Aria_1700000000000.jpg", so repeated saves do not overwrite each other.
        val state = _formState.value
        val url = state.generatedImageUrl ?: state.selectedAiImageUrl ?: state.existingImageUrl ?: return
        viewModelScope.launch(Dispatchers.IO) {
            context.saveMediaToStorage("${state.name}_${System.currentTimeMillis()}.jpg", url)
        }
    }

    /**
     * The order of this list matches the indices that onVisualStyleSelected maps to keys: 0
     * realistic, 1 semi-realistic, 2 anime.
     */
    fun getVisualStyles(): List<VisualStyle> {
        return listOf(
            VisualStyle(R.drawable.thumb_realistic, context.getString(R.string.style_realistic)),
            VisualStyle(R.drawable.thumb_semi_realistic, context.getString(R.string.style_semi_realistic)),
            VisualStyle(R.drawable.thumb_anime, context.getString(R.string.style_anime)),
        )
    }

    /**
     * Skips loading once a CategoryTagResult is stored; the two fetches below run at the same
     * time.
     */
    fun loadInitialData() {
        // Check if data is already loaded to avoid re-fetching
        if (_uiState.value is CategoryTagResult) return

        viewModelScope.launch {

            // async starts both fetches in this coroutine, so the slower one sets the wait, and
            // uiState changes once, with both lists together.
            val categoriesDeferred = async { fetchCategories() }
            val tagsDeferred = async { fetchTags() }

            val fetchedCategories = categoriesDeferred.await()
            val fetchedTags = tagsDeferred.await()

            _uiState.value = CategoryTagResult(fetchedCategories, fetchedTags)
        }
    }

    fun onAgeChanged(age: String) {
        _formState.update { it.copy(age = age) }
    }

    fun onAiImageSelected(url: String) {
        _formState.update { it.copy(selectedAiImageUrl = url) }
    }

    /**
     * Returns true when the back press moved between steps. It returns false on the details step
     * and when editing with no new image on the final step, leaving back handling to the caller.
     */
    fun onBackClicked(): Boolean {
        when (_formState.value.currentStep) {
            CharacterStep.GEN_PHOTO_INPUT -> {
                _formState.update { it.copy(currentStep = CharacterStep.INFO_INPUT) }
                return true
            }

            CharacterStep.FINAL_CREATE -> {
                if (_formState.value.characterId != null && _formState.value.processedImageFile == null) {
                    return false
                }
                _formState.update { it.copy(currentStep = CharacterStep.GEN_PHOTO_INPUT) }
                return true
            }

            else -> return false
        }
    }

    /**
     * A category without a name falls back to "Anime", the same default initializeForEdit uses.
     */
    fun onCategorySelected(categoryModel: CategoryResponse) {
        _formState.update {
            it.copy(
                selectedCategoryId = categoryModel.cateId,
                categoryName = categoryModel.cateName ?: "Anime"
            )
        }
    }

    fun onGenderSelected(gender: Int) {
        _formState.update { it.copy(gender = gender) }
    }

    /**
     * The batch is free while the stored count is below the allowance: with 2 free batches, counts
     * 0 and 1 are free and count 2 needs gems. Having any images already marks the batch as a
     * regeneration.
     */
    fun onGenerateActionClicked() {
        val state = _formState.value
        val isFree = state.generationCount < countFreeGenerateCharacter
        val isRegenerate = state.aiGeneratedImages.isNotEmpty()

        if (isFree) {
            performGenerateAi(isRegenerate = isRegenerate, shouldDeductGem = false)
        } else {
            if (currentGemUseCase().value < gemGenerateCharacter) {
                _command.trySend(InsufficientGemEvent)
            } else {
                performGenerateAi(isRegenerate = isRegenerate, shouldDeductGem = true)
            }
        }
    }

    /**
     * Manual mode only. This needs imageGenRequestPair from an earlier performGenerateAi, otherwise no
     * image is requested. The gem is charged only when slot pos ends up with a URL.
     */
    fun onGenerateImageClickItem(pos: Int, gem: Int) {
        // Auto mode generates all slots in one batch, so single-slot generation is manual-only.
        // The index check below relies on manual mode keeping failed slots in place.
        if (isAutoGenImage) return
        if (_formState.value.isGeneratingAi) return

        if (currentGemUseCase().value < gem) {
            _command.trySend(InsufficientGemEvent)
        } else {
            _formState.update {
                it.copy(
                    isGeneratingAi = true
                )
            }

            viewModelScope.launch {
                val baseRequest = imageGenRequestPair.second
                if (baseRequest != null) {
                    genImageWithIndex(pos, baseRequest)
                }
                _formState.update { it.copy(isGeneratingAi = false) }
                // The slot is read by position after the request; a URL there, including one kept
                // from an earlier run, leads to the charge.
                if (_formState.value.aiGeneratedImages.getOrNull(pos)?.imageUrl != null) {
                    minusGemUseCase(gem, "CreateCharacter", "Generate Image")
                }
            }
        }
    }

    fun onIntroChanged(intro: String) {
        _formState.update { it.copy(introduction = intro) }
    }

    fun onLanguageChanged(lang: String) {
        _formState.update { it.copy(languageCharacteristics = lang) }
    }

    /**
     * Each step moves forward differently. On the photo step an AI pick takes priority over the
     * reference photo, and with neither the flow goes straight to the final step with whatever
     * image file it already has.
     */
    fun onMainButtonClicked() {
        val state = _formState.value
        when (state.currentStep) {
            CharacterStep.INFO_INPUT -> {
                Tracking.logClickButton("next_to_generate")
                _formState.update { it.copy(currentStep = CharacterStep.GEN_PHOTO_INPUT) }
            }

            CharacterStep.GEN_PHOTO_INPUT -> {
                Tracking.logClickButton("next_to_create")
                // An AI pick wins here even when a reference photo is also set, so the generated
                // image, not the photo, is what gets uploaded.
                if (state.selectedAiImageUrl != null) {
                    processSelectedImageToNextStep()
                } else if (state.referencePhotoUri != null) {
                    processReferencePhotoToNextStep()
                } else {
                    viewModelScope.launch {
                        _formState.update { currentFormState ->
                            currentFormState.copy(
                                currentStep = CharacterStep.FINAL_CREATE
                            )
                        }
                    }
                }
            }

            CharacterStep.FINAL_CREATE -> {
                Tracking.logClickButton("create_character")
                performFinalCreation()
            }
        }
    }

    fun onNameChanged(name: String) {
        _formState.update { it.copy(name = name) }
    }

    fun onPersonalityChanged(p: String) {
        _formState.update { it.copy(personality = p) }
    }

    fun onPreviewChanged(p: String) {
        _formState.update { it.copy(preview = p) }
    }

    fun onAvatarDescription(p: String) {
        _formState.update { it.copy(avatarDes = p) }
    }

    /**
     * Returns while a request is running. The loading flag is set inside the coroutine and cleared
     * on success or error, so a second tap cannot start another request.
     */
    fun onRandomAvatarDescriptionClicked() {
        if (_formState.value.isLoadingRandomAvatar) return

        viewModelScope.launch {
            _formState.update { state -> state.copy(isLoadingRandomAvatar = true) }
            // On success the server's avatar fields go through buildAvatarDescription and replace
            // whatever the user typed.
            when (val result = repository.getRandomAvatarDescription().first { it !is ChatListLoading }) {
                is ApiResult.Success -> {
                    val rawDes = result.data.avatar_description
                    val formattedDes = buildAvatarDescription(rawDes)

                    _formState.update { state ->
                        state.copy(
                            avatarDes = formattedDes,
                            isLoadingRandomAvatar = false
                        )
                    }
                }

                is ErrorResult -> {
                    _formState.update { state -> state.copy(isLoadingRandomAvatar = false) }
                }

                is ChatListLoading -> {}
            }
        }
    }

    /**
     * Fills the details from a random server character and moves straight to the photo step. A
     * success with no character data, or an error, only clears the loading flag.
     */
    fun onRandomClicked() {
        if (_formState.value.isLoadingRandom) return
        viewModelScope.launch {
            _formState.update { it.copy(isLoadingRandom = true) }

            when (val result = repository.getRandomCharacter().first { it !is ChatListLoading }) {
                is ApiResult.Success -> {
                    // return@launch with the update as its value exits the coroutine after
                    // clearing the flag, so a success without data never reaches the conversion
                    // below.
                    val characterData = result.data.result
                        ?: return@launch _formState.update { it.copy(isLoadingRandom = false) }
                    val converted = characterData.toDataListCharacter()

                    // Text fields, tags and the avatar description are replaced. Category,
                    // reference photo and any images already generated are set to their current
                    // values, so they stay as they are.
                    _formState.update { state ->
                        val tagResponses = characterData.personaTags?.map { personaTag ->
                            DataTagResponse(
                                id = personaTag.id,
                                name = personaTag.name
                            )
                        } ?: emptyList()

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
                            isLoadingRandomAvatar = false,
                            avatarDes = buildAvatarDescription(result.data.avatar_description),
                            selectedTags = tagResponses,
                            // Giữ nguyên các trường khác
                            userId = state.userId,
                            characterId = state.characterId,
                            visualStyle = state.visualStyle,
                            selectedCategoryId = state.selectedCategoryId,
                            categoryName = state.categoryName,
                            processedImageFile = state.processedImageFile,
                            referencePhotoUri = state.referencePhotoUri,
                            generatedImageUrl = state.generatedImageUrl,
                            aiGeneratedImages = state.aiGeneratedImages,
                            selectedAiImageUrl = state.selectedAiImageUrl,
                        )
                    }
                }

                is ErrorResult -> {
                    _formState.update { state -> state.copy(isLoadingRandom = false) }
                }

                is ChatListLoading -> {}
            }
        }
    }

    fun onReferencePhotoSelected(uri: Uri) {
        // A new reference photo clears the stored upload ids, so the next generation uploads this
        // photo and not the earlier one.
        imageGenPair = Pair(null, null)
        _formState.update {
            it.copy(
                referencePhotoUri = uri,
            )
        }
    }

    fun onRelationshipChanged(r: String) {
        _formState.update { it.copy(characterRelationship = r) }
    }

    /**
     * Goes back to the details step and clears every generated or processed image, while the
     * reference photo stays picked.
     */
    fun onRemoveCurrentCharacterImage() {
        _formState.update {
            it.copy(
                generatedImageUrl = null,
                currentStep = CharacterStep.INFO_INPUT,
                aiGeneratedImages = emptyList(),
                selectedAiImageUrl = null,
                processedImageFile = null
            )
        }
    }

    fun onRemoveReferencePhoto() {
        _formState.update {
            it.copy(
                referencePhotoUri = null
            )
        }
    }

    /**
     * A list of more than three tags is ignored, and the earlier selection stays unchanged.
     */
    fun onTagsSelected(tagIds: List<DataTagResponse>) {
        if (tagIds.size <= 3) {
            _formState.update { it.copy(selectedTags = tagIds) }
        }
    }

    /**
     * The index picks the style key; any index outside 0 to 2 falls back to "realistic", while
     * selectedStyleIndex still stores the index as passed.
     */
    fun onVisualStyleSelected(index: Int, style: VisualStyle) {
        val styleKey = when (index) {
            0 -> "realistic"
            1 -> "semi-realistic"
            2 -> "anime"
            else -> "realistic"
        }
        _formState.update {
            it.copy(
                visualStyle = styleKey,
                selectedStyleIndex = index
            )
        }
    }

    fun ResultRandomCharacterResponse.toDataListCharacter(): DataListCharacterResponse {
        // Locale.ROOT keeps the lowercasing independent of the device language, so "FEMALE" gives
        // 1 and "Male" gives 0 on any device.
        val genderKey = gender?.lowercase(Locale.ROOT)
        // 1 = female, 0 = male, -1 = unknown
        val genderValue = when (genderKey) {
            "female" -> 1
            "male" -> 0
            else -> -1
        }
        // Null text fields become "", a null age becomes 0 and talk_style fills the slot used for
        // "comfortable" in getFakeCharacterLocal.
        return DataListCharacterResponse(
            null,
            null,
            name ?: "",
            introduction ?: "",
            personality ?: "",
            language_characteristics ?: "",
            character_relationship ?: "",
            preview ?: "",
            age ?: 0,
            genderValue,
            null,
            null,
            talk_style ?: "",
            null,
        )
    }

    /**
     * Static accessors that read the lazy members through a ViewModel instance; the useCase
     * argument of gemGenerateCharacterOf is not used in its result.
     */
    companion object {
        // gemGenerateCharacter's value, as DispatchLambda 0 reads it.
        fun gemGenerateCharacterOf(viewModel: CreateCharacterViewModel, useCase: FlowConfigGeneratePhotoUseCase): Int =
            viewModel.gemGenerateCharacter

        // The values of isAutoGenImage and gemGenImage, as ViewModelSupplier 0 and 1 read them.
        @JvmStatic
        fun isAutoGenImageOf(viewModel: CreateCharacterViewModel): Boolean = viewModel.isAutoGenImage

        @JvmStatic
        fun gemGenImageOf(viewModel: CreateCharacterViewModel): Int = viewModel.gemGenImage
    }
}
