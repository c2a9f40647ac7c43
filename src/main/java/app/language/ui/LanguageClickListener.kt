/*
 * Handles the language screen's back and save buttons, with one listener per button chosen by
 * action code. Both paths end in a back press on the fragment's activity.
 */
package app.language.ui

import android.view.View
import app.helpers.LanguageManager
import com.ralvitec.virtualcharacter.app.presentation.main.language.LanguageFragment
import com.core.adslib.sdk.ads.tracking.event.Tracking

// Action 0 goes back, any other value saves the selected language and restarts the activity.
class LanguageClickListener(
    private val fragment: LanguageFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        when (action) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> {
                Tracking.logClickButton("save_language")
                // The selection is read from the view model at tap time.
                val newLanguage = fragment.viewModel.languageSelected.value
                LanguageManager.setLanguage(fragment.requireContext(), newLanguage)
                // setLanguage runs before recreate, so the stored language is already in place
                // when the activity rebuilds. The back press after it goes through the same
                // activity.
                fragment.requireActivity().recreate()
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
