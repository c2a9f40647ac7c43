/*
 * Renders the create-character screen from several flows, with the kind fixed at construction
 * deciding which flow this collector handles and how each emitted value is cast and applied. Each
 * emission reads the fragment's binding, view model and adapters directly, so it only works while
 * the fragment is attached and its views exist; requireActivity and requireContext throw
 * otherwise. The form-state branch redraws most of the screen on every emission. It relies on view
 * tags to skip repeated image loads and on focus checks to avoid overwriting typing. Other
 * branches handle one-off toasts, navigation, the purchase prompt, generated images and selection.
 */
package app.createcharacter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast

import app.ui.binding.FragmentCreateCharacterBinding as ChatScreenBinding
import app.helpers.ChatUiUtils
import app.helpers.navigateWithDefaults

import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageUiModel
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterFragment

import kotlinx.coroutines.flow.FlowCollector
import ui.scenario.showPurchaseScreen

// kind selects which flow of the fragment this collector renders.
class CreateCharacterStateCollector(
    @JvmField val fragment: CreateCharacterFragment,
    @JvmField val kind: Int
) : FlowCollector<Any?> {
    /**
     * A value of the wrong type for this kind fails its cast with ClassCastException. Every branch
     * returns after handling one value, and any kind outside 0 to 8, including a negative one,
     * treats the value as a CharacterStep.
     */
    override suspend fun emit(value: Any?) {
        val result = value
        when (kind) {
            0 -> {
                // The when matches only the InsufficientGemEvent object. The host activity must be
                // MainActivity for the cast, and the purchase screen opens with fixed source
                // labels.
                when (result as InsufficientGemEvent) {
                    InsufficientGemEvent -> {
                        val activity = fragment.requireActivity() as MainActivity
                        activity.showPurchaseScreen("create_character", "popup", null)
                    }
                }
                return
            }
            1 -> {
                val state = result as FormState
                val tags = state.tags
                val currentStep = state.currentStep
                // Pairs each text input with the state field it mirrors, so a new input needs an
                // entry here to stay in sync.
                val inputs = mapOf(
                    Pair((fragment.binding as ChatScreenBinding).nameInput, state.name),
                    Pair((fragment.binding as ChatScreenBinding).ageEdt, state.age),
                    Pair((fragment.binding as ChatScreenBinding).inputField, state.description),
                    Pair((fragment.binding as ChatScreenBinding).introInput, state.intro),
                    Pair((fragment.binding as ChatScreenBinding).personalityInput, state.personality),
                    Pair((fragment.binding as ChatScreenBinding).languageAccentInput, state.languageAccent),
                    Pair((fragment.binding as ChatScreenBinding).relationshipInput, state.relationship),
                    Pair((fragment.binding as ChatScreenBinding).talkStyleInput, state.talkStyle),
                    Pair(
                        (fragment.binding as ChatScreenBinding).referenceDescriptionInput,
                        state.referenceDescription
                    )
                )
                // Only overwrite fields the user is not editing.
                for ((editText, newText) in inputs) {
                    // The text comparison also skips setText when nothing changed, since setText
                    // would reset the cursor and fire text listeners again.
                    if (!editText.isFocused && editText.text.toString() != newText) {
                        editText.setText(newText)
                    }
                }
                val gender: Int? = state.gender
                for (btn in listOf(
                    (fragment.binding as ChatScreenBinding).buttonSecondary,
                    (fragment.binding as ChatScreenBinding).buttonPrimary,
                    (fragment.binding as ChatScreenBinding).buttonTertiary
                )) {
                    // Each gender button's tag must already hold an Int. A button is selected only
                    // when that Int equals state.gender, so a null gender clears all three, and a
                    // gender of 2 selects only the button tagged 2.
                    val intValue = btn.tag as Int
                    val activeGender: Boolean = gender != null && intValue == gender
                    btn.isSelected = activeGender
                    if (activeGender) {
                        btn.backgroundTintList =
                            j0.f_2.c(R.color.select_button_color, fragment.requireContext())
                        btn.setTextColor(fragment.requireContext().getColor(R.color.color_000000))
                    } else {
                        btn.backgroundTintList = null
                        btn.setTextColor(fragment.requireContext().getColor(R.color.color_FFFFFF))
                    }
                }
                (fragment.binding as ChatScreenBinding).loadingOverlay.setVisibility(
                    if (state.isGenerateLoading || state.isCreateLoading) View.VISIBLE else View.GONE
                )
                (fragment.binding as ChatScreenBinding).errorText.setText(
                    if (state.generatedImages.isEmpty()) fragment.getString(R.string.generate)
                    else fragment.getString(R.string.retry)
                )
                // With countFree at 3, a freeImageCount of 2 hides the gem group. A count of 3
                // shows it, with gemGenerateCharacter written into emptyText.
                val countFree = fragment.viewModel.countFreeGenerateCharacter
                if (state.freeImageCount < countFree) {
                    (fragment.binding as ChatScreenBinding).groupGems.setVisibility(View.GONE)
                } else {
                    (fragment.binding as ChatScreenBinding).emptyText.setText(
                        fragment.viewModel.gemGenerateCharacter.toString()
                    )
                    (fragment.binding as ChatScreenBinding).groupGems.setVisibility(View.VISIBLE)
                }
                // The random-name and random-description controls each receive their own loading
                // flag, together with the button and progress bar to toggle.
                fragment.setRandomLoading(
                    state.isLoadingRandomName,
                    (fragment.binding as ChatScreenBinding).btnRandomName,
                    (fragment.binding as ChatScreenBinding).randomProgressBar
                )
                fragment.setRandomLoading(
                    state.isLoadingRandomDescription,
                    (fragment.binding as ChatScreenBinding).btnRandomDes,
                    (fragment.binding as ChatScreenBinding).randomDesProgress
                )
                val photoUri = state.referencePhotoUri
                // The reference photo area is touched only on the GEN_PHOTO_INPUT step. With no
                // photo, the image and tag are cleared, so a later photo with the same URI still
                // loads.
                if (currentStep == CharacterStep.GEN_PHOTO_INPUT) {
                    if (photoUri != null) {
                        (fragment.binding as ChatScreenBinding).deleteReferencePhoto.setVisibility(View.VISIBLE)
                        (fragment.binding as ChatScreenBinding).icAddPhoto.setVisibility(View.GONE)
                        (fragment.binding as ChatScreenBinding).tvPhoto.setVisibility(View.GONE)
                        (fragment.binding as ChatScreenBinding).desReferencePhoto.setVisibility(View.GONE)
                        // The tag remembers which photo is loaded to avoid reloading it.
                        if ((fragment.binding as ChatScreenBinding).avatarSmall.tag != photoUri.toString()) {
                            // Loads into a square of r3.r_2.k(100) on each side; AT_MOST
                            // downsampling keeps the decoded image from exceeding that size.
                            Glide.with(fragment)
                                .load(photoUri)
                                .override(r3.r_2.k(100), r3.r_2.k(100))
                                .set(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.OPTION, com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.AT_MOST)
                                .into((fragment.binding as ChatScreenBinding).avatarSmall)
                            (fragment.binding as ChatScreenBinding).avatarSmall.setTag(photoUri.toString())
                        }
                    } else {
                        (fragment.binding as ChatScreenBinding).avatarSmall.setImageDrawable(null)
                        (fragment.binding as ChatScreenBinding).avatarSmall.setTag(null)
                        (fragment.binding as ChatScreenBinding).deleteReferencePhoto.setVisibility(View.GONE)
                        (fragment.binding as ChatScreenBinding).icAddPhoto.setVisibility(View.VISIBLE)
                        (fragment.binding as ChatScreenBinding).tvPhoto.setVisibility(View.VISIBLE)
                        (fragment.binding as ChatScreenBinding).desReferencePhoto.setVisibility(View.VISIBLE)
                    }
                }
                // The generated image URL takes precedence over avatarUri. If both are null
                // nothing loads, but iconStart is still shown.
                if (currentStep == CharacterStep.FINAL_CREATE) {
                    var model: Any? = state.generateImageUrl
                    if (model == null) {
                        model = state.avatarUri
                    }
                    // The tag check compares the model's string form, so the same URL or URI is
                    // not loaded twice.
                    if (model != null && (fragment.binding as ChatScreenBinding).avatarLarge.tag != model.toString()) {
                        Glide.with(fragment)
                            .`as`(Drawable::class.java)
                            .load(model)
                            .override(r3.r_2.k(120), r3.r_2.k(200))
                            .set(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.OPTION, com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.AT_MOST)
                            .into((fragment.binding as ChatScreenBinding).avatarLarge)
                        (fragment.binding as ChatScreenBinding).avatarLarge.setTag(model.toString())
                    }
                    (fragment.binding as ChatScreenBinding).iconStart.setVisibility(View.VISIBLE)
                }
                val categoryId: Number? = state.categoryId
                // A null categoryId leaves the category adapter untouched. Otherwise the id
                // becomes the adapter's extra and every row is rebound.
                if (categoryId != null) {
                    val categoryIdInt: Int = categoryId.toInt()
                    val categoryAdapter = fragment.categoryAdapter
                    categoryAdapter.extra = categoryIdInt
                    categoryAdapter.notifyDataSetChanged()
                }
                val tagAdapter = fragment.tagAdapter
                // The tag adapter's extra must be an ArrayList. It is cleared and refilled in
                // place with the current tags before a full rebind.
                val extra = tagAdapter.extra as ArrayList<Any?>
                extra.clear()
                extra.addAll(tags)
                tagAdapter.notifyDataSetChanged()
                (fragment.binding as ChatScreenBinding).labelStyle.setText(
                    fragment.requireContext().getString(R.string.tag, tags.size)
                )
                // The label first receives the tag string formatted with the tag count, and then
                // highlightChar recolours it with R.color.color_FF424E.
                ChatUiUtils.highlightChar(
                    (fragment.binding as ChatScreenBinding).labelStyle,
                    fragment.requireContext().getColor(R.color.color_FF424E)
                )
                return
            }
            2 -> {
                // Kind 2 handles screen-level results: NoOpCoroutine does nothing, an error shows
                // its message as a toast, and a category and tag result fills both adapters.
                when (val state = result as ScreenState) {
                    is NoOpCoroutine -> Unit
                    is ErrorMessage -> {
                        Toast.makeText(fragment.context, state.message, 0).show()
                    }
                    is CategoryTagResult -> {
                        fragment.categoryAdapter.submitList(state.categories)
                        fragment.tagAdapter.submitList(state.tags)
                    }
                }
                return
            }
            3 -> {
                when (val event = result as CreateCharacterResult) {
                    is CreateCharacterResult.Success -> {
                        // Builds navigation options from the create screen's id, two flags and
                        // four animation resources before moving to myCharacterFragment.
                        val navOptions = androidx.navigation.q0_2().apply {
                            c = R.id.createCharacterFragment
                            d = true
                            e = false
                            f = R.anim.slide_in_bottom_2
                            g = R.anim.hold_fragment
                            h = R.anim.hold_fragment
                            i = R.anim.slide_out_bottom_2
                        }.a()
                        fragment.navigateWithDefaults(R.id.myCharacterFragment, null, navOptions)
                    }
                    is CreateCharacterResult.ShowErrorToast -> {
                        // This failure toast passes a duration of 1, unlike the 0 used for kind 2
                        // errors.
                        Toast.makeText(fragment.context, event.message, 1).show()
                    }
                }
                return
            }
            4 -> {
                // Kind 4 forwards each Boolean straight to showLoading.
                fragment.showLoading(result as Boolean)
                return
            }
            5 -> {
                val isInputValid = result as Boolean
                // When input is valid, cardSecondary is enabled and the panel loses its tint.
                // Otherwise the card is disabled, the panel is tinted and errorText gets a
                // different colour.
                if (isInputValid) {
                    (fragment.binding as ChatScreenBinding).cardSecondary.setEnabled(true)
                    (fragment.binding as ChatScreenBinding).bottomPanel.setBackgroundTintList(null)
                    val subText = fragment.requireContext().getColor(R.color.white)
                    (fragment.binding as ChatScreenBinding).errorText.setTextColor(subText)
                } else {
                    (fragment.binding as ChatScreenBinding).cardSecondary.setEnabled(false)
                    (fragment.binding as ChatScreenBinding).bottomPanel.setBackgroundTintList(
                        fragment.requireContext().getColorStateList(R.color.color_27FFFFFF)
                    )
                    val subText = fragment.requireContext().getColor(R.color.color_FFFFFF26)
                    (fragment.binding as ChatScreenBinding).errorText.setTextColor(subText)
                }
                return
            }
            6 -> {
                val images = result as List<GenImageUiModel>
                // Kind 6 first re-renders the step held in the form state's present value, then
                // shows or hides the result list; an empty list hides resultImageGen.
                fragment.renderStep((fragment.viewModel.formState.value as FormState).currentStep)
                if (!images.isEmpty()) {
                    (fragment.binding as ChatScreenBinding).resultImageGen.setVisibility(View.VISIBLE)
                    fragment.aiResultAdapter.submitList(images)
                    // While any image is still loading, an ActionRunnable for the fragment is
                    // posted to scrollContent, so it runs after this emission instead of inline.
                    if (images.any { it.isLoading }) {
                        (fragment.binding as ChatScreenBinding).scrollContent.post(ActionRunnable(fragment, 0))
                    }
                } else {
                    (fragment.binding as ChatScreenBinding).resultImageGen.setVisibility(View.GONE)
                }
                return
            }
            7 -> {
                (result as Number).toInt()
                // Kind 7 only needs the value to be a Number; whatever its value, the screen
                // re-renders from the form state's current step.
                fragment.renderStep((fragment.viewModel.formState.value as FormState).currentStep)
                return
            }
            8 -> {
                (result as String?)?.also { url: String ->
                    val adapter = fragment.aiResultAdapter
                    if (adapter.selection as String? != url) {
                        adapter.selection = url
                        adapter.notifyDataSetChanged()
                    }
                }
                return
            }
            else -> {
                // Every remaining kind expects a CharacterStep and hands it to renderStep.
                fragment.renderStep(result as CharacterStep)
                return
            }
        }
    }
}
