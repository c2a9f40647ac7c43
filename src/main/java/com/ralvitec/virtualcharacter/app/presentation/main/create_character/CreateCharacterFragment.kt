/*
 * Runs a three-step character form (INFO_INPUT, GEN_PHOTO_INPUT, FINAL_CREATE) on top of
 * CreateCharacterViewModel. The overridden hooks do four jobs: handleArguments seeds an edit from
 * the fragment arguments, loadData builds the chip, style and result lists, setListeners sends
 * every user input to the view model, and observeState collects its flows. Each formState emission
 * re-runs applyStep, which sets which groups, buttons and title are visible and then restyles the
 * continue button through updateMainButton. On the photo step that button's enabled state comes
 * from image fields in the form state, not from the view model's enabled flag.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.create_character

import app.adapters.MixedListAdapter
import app.adapters.OptionListAdapter
import app.adapters.VisualStyleAdapter
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import app.createcharacter.CharacterStep
import app.createcharacter.CreateCharacterCallback
import app.createcharacter.CreateCharacterFlowCollector
import app.createcharacter.CreateCharacterSelectionHandler
import app.createcharacter.InjectableFragment
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentCreateCharacterBinding
import ui.setWindowInsetsListener
import app.helpers.highlightChar
import utils.CloseUtils

@AndroidEntryPoint
class CreateCharacterFragment : InjectableFragment<FragmentCreateCharacterBinding>() {

    /**
     * viewModels() scopes the view model to this fragment, and the property is public so the
     * callback classes and the companion applyStep can reach it.
     */
    val viewModel: CreateCharacterViewModel by viewModels()

    // Character passed in when an existing character is edited
    private val editCharacter: DataListCharacterResponse? by lazy {
        // Read lazily on first access. It is null when there are no arguments or no value under
        // this key, and then initializeForEdit is never called.
        arguments?.getParcelable<DataListCharacterResponse>("edit_character_data")
    }

    /**
     * registerForActivityResult has to run while the fragment is being created, so it is set up as
     * a property initializer. A cancelled picker returns a null uri, which is ignored.
     */
    val activityLauncher: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    )
    { uri ->
        uri?.let {
            viewModel.onReferencePhotoSelected(it)
        }

    }

    /**
     * These are assigned in loadData, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tagAdapter: MixedListAdapter
    lateinit var categoryAdapter: MixedListAdapter
    lateinit var visualStyleAdapter: VisualStyleAdapter
    lateinit var aiResultAdapter: OptionListAdapter


    override fun inflateBinding(inflater: LayoutInflater): FragmentCreateCharacterBinding =
        FragmentCreateCharacterBinding.inflate(layoutInflater)


    /**
     * Edit mode only: passes the parcelable character to the view model once the arguments are
     * handled.
     */
    override fun handleArguments() {
        editCharacter?.let {
            viewModel.initializeForEdit(it)
        }
    }


    override fun loadData() {
        // Khởi tạo dữ liệu ban đầu khi Fragment được load
        viewModel.loadInitialData()

        // Each required-field label gets highlightChar with the same color resource, which is
        // resolved again on every call.
        binding.labelCharacterPhoto.highlightChar(requireContext().getColor(R.color.color_FF424E))
        binding.labelCharacterName.highlightChar(requireContext().getColor(R.color.color_FF424E))
        binding.labelAge.highlightChar(requireContext().getColor(R.color.color_FF424E))
        binding.labelGender.highlightChar(requireContext().getColor(R.color.color_FF424E))
        binding.labelCategory.highlightChar(requireContext().getColor(R.color.color_FF424E))
        binding.labelStyle.highlightChar(requireContext().getColor(R.color.color_FF424E))

            // --- Setup Category ---
        categoryAdapter = MixedListAdapter(CreateCharacterCallback(this, 0))
        // WRAP with FLEX_START lets category chips flow onto further rows, packed against the
        // start edge, instead of scrolling sideways.
        val categoryManager = FlexboxLayoutManager(context).apply {
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }
        binding.rvCategory.apply {
            layoutManager = categoryManager
            adapter = categoryAdapter
        }

        // --- Setup Tags ---
        tagAdapter = MixedListAdapter(CreateCharacterCallback(this, 1), 0)
        // Tags use the same wrapping layout as categories. Their callback index is 1 where
        // categories use 0, and the tag adapter also gets a second constructor argument of 0.
        val tagManager = FlexboxLayoutManager(context).apply {
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }
        binding.rvStyleTag.apply {
            layoutManager = tagManager
            adapter = tagAdapter
        }

        // The style list scrolls horizontally and is filled once from getVisualStyles rather than
        // from a collected flow.
        visualStyleAdapter = VisualStyleAdapter(CreateCharacterSelectionHandler(this, 2))
        binding.listVisualStyle.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = visualStyleAdapter
        }

        // Đẩy source list visual styles vào để hiển thị tĩnh
        visualStyleAdapter.submitList(viewModel.getVisualStyles())

        // --- Setup AI Results Grid ---
        aiResultAdapter = OptionListAdapter(
            CreateCharacterSelectionHandler(this, 0),
            CreateCharacterSelectionHandler(this, 1)
        )
        // A two-column grid of AI results. Nested scrolling is off, so the grid does not scroll on
        // its own inside its container.
        binding.rcvMediaResult.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = aiResultAdapter
            isNestedScrollingEnabled = false
        }

        // The bottom padding is set to the system-bar inset so the buttons sit above the
        // navigation bar. The insets are returned unconsumed, so later listeners still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.groupBtn) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(bottom = systemBars.bottom)
            insets
        }

    }


    override fun setListeners() {
        binding.btnBack.setOnClickListener {
            // On the first step (or an edit's own image) the form has no earlier step: leave it.
            if (!viewModel.onBackClicked()) requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // The toast appears as soon as the call returns, because no result of the download is
        // checked.
        binding.imgGenCharacter.setOnClickListener {
            viewModel.downLoadImageFormUrl()
            Toast.makeText(requireContext(), getString(R.string.image_saved_to_gallery), Toast.LENGTH_SHORT).show()
        }
        binding.photoContainer.setOnClickListener {
            // ImageOnly limits the system picker to images, and the chosen uri comes back through
            // activityLauncher.
            activityLauncher.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        }
        binding.deleteReferencePhoto.setOnClickListener {
            viewModel.onRemoveReferencePhoto()
        }

        // Name & Basic Info
        binding.etCharacterName.doAfterTextChanged { viewModel.onNameChanged(it.toString()) }
        // doAfterTextChanged also fires on a programmatic setText, so any code that fills these
        // fields from state sends the text back to the view model as well.
        binding.ageEdt.doAfterTextChanged { viewModel.onAgeChanged(it.toString()) }

        // Gender Selection
        binding.btnMale.tag = 0
        // The tags 0, 1 and 2 encode the gender value. Each click listener reads its tag back and
        // returns without effect if the tag is not an Int.
        binding.btnFemale.tag = 1
        binding.btnNonBinary.tag = 2

        // The three gender listeners are identical and differ only in the tag of the view that was
        // clicked.
        binding.btnMale.setOnClickListener { v ->
            val gender = (v.tag as? Int) ?: return@setOnClickListener
            viewModel.onGenderSelected(gender)
        }
        binding.btnFemale.setOnClickListener { v ->
            val gender = (v.tag as? Int) ?: return@setOnClickListener
            viewModel.onGenderSelected(gender)
        }
        binding.btnNonBinary.setOnClickListener { v ->
            val gender = (v.tag as? Int) ?: return@setOnClickListener
            viewModel.onGenderSelected(gender)
        }

        // Relationship & Intro
        binding.etIntro.doAfterTextChanged { viewModel.onIntroChanged(it.toString()) }

        // Backstory
        binding.etPersonality.doAfterTextChanged { viewModel.onPersonalityChanged(it.toString()) }
        // Like the other text fields, each change sends the field's whole current text, not only
        // the change.
        binding.etLanguageCharacteristics.doAfterTextChanged {
            viewModel.onLanguageChanged(it.toString())
        }
        binding.etCharacterRelationship.doAfterTextChanged {
            viewModel.onRelationshipChanged(it.toString())
        }
        binding.etPreview.doAfterTextChanged { viewModel.onPreviewChanged(it.toString()) }

        // One button does all three steps, and the view model decides what a click means for the
        // current step.
        binding.btnContinue.setOnClickListener {
            viewModel.onMainButtonClicked()
        }
        binding.btnRandomName.setOnClickListener {
            viewModel.onRandomClicked()
        }
        binding.btnRandomDes.setOnClickListener {
            viewModel.onRandomAvatarDescriptionClicked()
        }

        binding.etAvatarDes.doAfterTextChanged { viewModel.onAvatarDescription(it.toString()) }

        binding.btnGenerate.setOnClickListener {
            viewModel.onGenerateActionClicked()
        }
        binding.deleteChacterPhoto.setOnClickListener {
            viewModel.onRemoveCurrentCharacterImage()
        }

    }

    /**
     * The view model's flows are collected in parallel. Every formState emission re-runs
     * applyStep, even one in which only another field changed and the step stayed the same.
     */
    override fun observeState() {
        // The view model's flows, each into the form's state collector (CreateCharacterFlowCollector).
        for (index in 0..9) CloseUtils.launchOnLifecycle(this) { CreateCharacterFlowCollector(this@CreateCharacterFragment, index).collect() }
        CloseUtils.launchOnLifecycle(this) {
            viewModel.formState.collect { state ->
                applyStep(this@CreateCharacterFragment, state.currentStep)
            }
        }
    }

    /**
     * Insets for the root view go to CreateCharacterCallback with index 2.
     */
    override fun setupWindowInsets() {
        binding.root.setWindowInsetsListener(CreateCharacterCallback(this, 2))
    }


    /**
     * A public entry point that callers outside the companion can use to apply a step.
     */
    fun renderStep(step: CharacterStep) = applyStep(this, step)

    // The main button's state as the view model's isMainButtonEnabled gives it.
    fun showLoading(isEnabled: Boolean) = updateMainButton(isEnabled)

    /**
     * The current formState.value is read directly, so the button reflects the latest state even
     * when the call comes from an older emission.
     */
    private fun updateMainButton(isEnabled: Boolean) {
        val formState = viewModel.formState.value

        // On the photo step the parameter is ignored. For example, with no reference photo, no
        // selected AI image and existingImageUrl "" or null, hasImageContext is false and the
        // button is disabled and greyed out.
        if (formState.currentStep == CharacterStep.GEN_PHOTO_INPUT) {
            val hasImageContext =
                formState.referencePhotoUri != null || formState.selectedAiImageUrl != null || !formState.existingImageUrl.isNullOrEmpty()
            binding.btnContinue.isEnabled = hasImageContext

            // A null tint brings back the background drawable's own color, while the translucent
            // tint marks the disabled look.
            binding.bgContinue.backgroundTintList = if (!hasImageContext) {
                requireContext().getColorStateList(R.color.color_27FFFFFF)
            } else null
            binding.txtContinue.setTextColor(
                if (hasImageContext) requireContext().getColor(R.color.white) else requireContext().getColor(
                    R.color.color_FFFFFF26
                )
            )
        } else {
            binding.btnContinue.isEnabled = isEnabled
            if (isEnabled) {
                binding.bgContinue.backgroundTintList = null
                binding.txtContinue.setTextColor(requireContext().getColor(R.color.white))
            } else {
                binding.bgContinue.backgroundTintList =
                    requireContext().getColorStateList(R.color.color_27FFFFFF)
                binding.txtContinue.setTextColor(requireContext().getColor(R.color.color_FFFFFF26))
            }
        }

        // The label depends only on the step: "continue" on the first two steps, and on the last
        // step a create label with its gem cost.
        when (formState.currentStep) {
            CharacterStep.INFO_INPUT -> {
                binding.txtContinue.text = getString(R.string.text_continue)

            }

            CharacterStep.GEN_PHOTO_INPUT -> {
                binding.txtContinue.text = getString(R.string.text_continue)
            }

            CharacterStep.FINAL_CREATE -> {
                // With gemCreateCharacter 10 the text is "<create label> (-10 ", then a space that
                // the icon replaces, then ")", which gives "(-10 [coin])".
                val text =
                    "${getString(R.string.create_character)} (-${viewModel.gemCreateCharacter} "
                val spannableStringBuilder = SpannableStringBuilder(text)

                val gemDrawable: Drawable? =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_coin_24)
                // lineHeight is already an Int in pixels, so the coin becomes a square one line
                // high and matches the label's size.
                val textSize = binding.txtContinue.lineHeight
                gemDrawable?.setBounds(0, 0, textSize.toInt(), textSize.toInt())

                gemDrawable?.let {
                    val imageSpan = ImageSpan(it, ImageSpan.ALIGN_BOTTOM)
                    spannableStringBuilder.append(" ")
                    // After the space is appended, start equals the length, so the span range
                    // start-1..start covers exactly that new space.
                    val start = spannableStringBuilder.length
                    spannableStringBuilder.setSpan(
                        imageSpan,
                        start - 1,
                        start,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                spannableStringBuilder.append(")")
                binding.txtContinue.text = spannableStringBuilder
            }
        }
    }


    companion object {
        /**
         * The step arrives as a parameter, but the other fields come from formState.value, so they
         * can be newer than the emission that triggered the call.
         */
        fun applyStep(fragment: CreateCharacterFragment, step: CharacterStep) {
            val state = fragment.viewModel.formState.value
            val isGenStep = step == CharacterStep.GEN_PHOTO_INPUT
            val isFinal = step == CharacterStep.FINAL_CREATE

            // Visibility
            fragment.binding.groupCreateCharacter.visibility = if (!isGenStep) View.VISIBLE else View.GONE
            fragment.binding.groupGeneratePhoto.visibility = if (isGenStep) View.VISIBLE else View.GONE
            fragment.binding.groupCharacterPhoto.visibility = if (isFinal) View.VISIBLE else View.GONE

            // Configure main action based on step
            when (step) {
                CharacterStep.INFO_INPUT -> {
                    fragment.binding.btnGenerate.visibility = View.GONE
                    fragment.binding.btnContinue.visibility = View.VISIBLE
                }

                CharacterStep.GEN_PHOTO_INPUT -> {
                    // Continue appears on the photo step once at least one generation has run,
                    // once results exist, or when an existing image is being edited.
                    fragment.binding.btnContinue.visibility =
                        if (state.generationCount > 0 || state.aiGeneratedImages.isNotEmpty() || !state.existingImageUrl.isNullOrEmpty()) View.VISIBLE else View.GONE

                    // With no results yet, Generate is always offered. After that it depends on
                    // isAutoGenImage.
                    if (state.aiGeneratedImages.isEmpty()) {
                        fragment.binding.btnGenerate.visibility = View.VISIBLE
                    } else {
                        fragment.binding.btnGenerate.visibility =
                            if (fragment.viewModel.isAutoGenImage()) View.VISIBLE else View.GONE
                    }
                }

                CharacterStep.FINAL_CREATE -> {
                    fragment.binding.btnGenerate.visibility = View.GONE
                    fragment.binding.btnContinue.visibility = View.VISIBLE
                }
            }

            // Toolbar title
            fragment.binding.titleToolBar.text = when (step) {
                CharacterStep.INFO_INPUT -> fragment.getString(R.string.create_character)
                CharacterStep.GEN_PHOTO_INPUT -> fragment.getString(R.string.generate_photo)
                CharacterStep.FINAL_CREATE -> {
                    // A non-null characterId marks an edit, which changes only the last step's
                    // title.
                    if (fragment.viewModel.formState.value.characterId != null) {
                        fragment.getString(R.string.edit_character)
                    } else {
                        fragment.getString(R.string.create_character)
                    }
                }
            }

            // Ensure the main button resets its interactability representation
            fragment.updateMainButton(fragment.viewModel.isMainButtonEnabled.value)
        }
    }

    // Cập nhật UI cho nút Random
    fun setRandomLoading(
        isLoading: Boolean,
        btn: AppCompatTextView,
        progress: ProgressBar
    ) {
        // While loading, the given button is disabled and shows the "generating" text, and its
        // progress bar is shown. The same helper can serve any random button the caller passes in.
        btn.isEnabled = !isLoading
        btn.text =
            getString(if (isLoading) R.string.generating else R.string.random_ai)
        progress.isVisible = isLoading
    }

}
