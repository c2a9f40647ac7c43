/*
 * Turns the checked report option into a reason code, records it as a Disliked interaction, then
 * goes back. With a submitHandler value the message cache is updated; without one, the interaction
 * is saved as a preference string keyed by the backPressHandler value.
 */
package app.presentation.report

import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction
import com.ralvitec.virtualcharacter.app.presentation.main.report.ReportFragment
import app.ui.binding.ReportBinding

internal suspend fun ReportFragment.submitReport() {
    // Without a checked option, or with an unlisted one, the reason is 0.
    val reason: Int = when ((binding as ReportBinding).radioGroup.checkedRadioButtonId) {
        R.id.radioSexualAdult -> 2
        R.id.radioHarassment -> 3
        R.id.radioHateSpeech -> 4
        R.id.radioSpam -> 5
        R.id.radioSelfHarm -> 6
        R.id.radioScam -> 7
        R.id.radioReligionPolitical -> 1
        R.id.radioOther -> 8
        else -> 0
    }

    // Nothing is recorded when backPressHandler holds no value.
    if (backPressHandler.value != null) {
        val submit = submitHandler.value
        if (submit == null) {
            rxPreferences.saveString(
                "InteractionIntro${backPressHandler.value}",
                Interaction.toStr(Interaction.Disliked(reason))
            )
        } else {
            updateInteractionMessageCacheUC.updateInteractionMessage(submit, Interaction.Disliked(reason))
        }
    }

    // Runs whether or not anything was recorded.
    requireActivity().onBackPressedDispatcher.onBackPressed()
}
