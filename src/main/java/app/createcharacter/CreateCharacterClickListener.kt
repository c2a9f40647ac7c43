/*
 * Routes clicks on the create character screen's buttons to the fragment's view model or to its
 * photo picker, with caseIndex fixed at construction choosing the branch. Most branches first log
 * a named click event through Tracking; the main button and the character image removal branch log
 * nothing. Any index above 10, or a negative one, removes the reference photo.
 */
package app.createcharacter

import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterFragment
import com.core.adslib.sdk.ads.tracking.event.Tracking

// Click handler shared by the create character screen's buttons; caseIndex picks the button.
class CreateCharacterClickListener(
    private val fragment: CreateCharacterFragment,
    private val caseIndex: Int
) : View.OnClickListener{

    override fun onClick(view: View?) {
        when(caseIndex){
            0 -> {
                Tracking.logClickButton("choose_gender")
                fragment.viewModel.onGenderSelected(0)
            }
            1 -> {
                Tracking.logClickButton("choose_gender")
                fragment.viewModel.onGenderSelected(1)
            }
            2 -> {
                Tracking.logClickButton("choose_gender")
                fragment.viewModel.onGenderSelected(2)
            }
            3 -> fragment.viewModel.onMainButtonClicked()
            4 -> {
                Tracking.logClickButton("random_character")
                fragment.viewModel.onRandomClicked()
            }
            5 -> {
                Tracking.logClickButton("random_description")
                fragment.viewModel.onRandomAvatarDescriptionClicked()
            }
            6 -> {
                // A false result means the view model did not consume the press, so it falls
                // through to the activity's back dispatcher.
                if (!fragment.viewModel.onBackClicked()) {
                    fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            7 -> {
                Tracking.logClickButton("generate_ai_image")
                fragment.viewModel.onGenerateActionClicked()
            }
            8 -> fragment.viewModel.onRemoveCurrentCharacterImage()
            9 -> {
                Tracking.logClickButton("choose_photo")
                // Opens the system photo picker limited to images; the pick result arrives through
                // the fragment's activityLauncher.
                fragment.activityLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
            10 -> {
                // The picker opens only while no reference photo is set, so tapping a filled slot
                // does nothing; the cast throws if formState holds anything other than FormState.
                if ((fragment.viewModel.formState.value as FormState).referencePhotoUri == null) {
                    Tracking.logClickButton("choose_photo")
                    fragment.activityLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
            }
            else -> fragment.viewModel.onRemoveReferencePhoto()
        }

    }

}
