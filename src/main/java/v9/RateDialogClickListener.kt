/*
 * Handles the rating dialog's clicks, with action identifying which button was pressed. Action 0
 * dismisses the dialog, and actions 1 to 5 store that star count and redraw the stars. Any other
 * action submits: a rating above 3 opens the app's store listing, and a lower rating goes to a
 * thank-you path. The dialog is dismissed after either path.
 */
package v9

import android.content.Intent
import android.net.Uri
import android.view.View
import com.ralvitec.virtualcharacter.app.R
import com.facebook.appevents.i_2
import com.ralvitec.virtualcharacter.app.presentation.main.setting.rating.RateDialog

class RateDialogClickListener(
    val dialog: RateDialog,
    val action : Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> dialog.dismiss()
            1 -> {
                // Each star button writes its own value before updateRatingStars redraws, so the
                // stars reflect the latest tap.
                dialog.rating = 1
                dialog.updateRatingStars()
            }
            2 -> {
                dialog.rating = 2
                dialog.updateRatingStars()
            }
            3 -> {
                dialog.rating = 3
                dialog.updateRatingStars()
            }
            4 -> {
                dialog.rating = 4
                dialog.updateRatingStars()
            }
            5 -> {
                dialog.rating = 5
                dialog.updateRatingStars()
            }
            else -> {
                if (dialog.rating > 3) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.ralvitec.virtualcharacter.app")
                    // Pinning the package targets the Play Store app; resolveActivity returns null
                    // when that app cannot handle the intent, and the unpinned intent below lets
                    // any app that opens web links take it instead.
                    intent.setPackage("com.android.vending")
                    if (intent.resolveActivity(dialog.requireContext().packageManager) != null) {
                        dialog.requireContext().startActivity(intent)
                    } else {
                        val browserIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.ralvitec.virtualcharacter.app")
                        )
                        dialog.requireContext().startActivity(browserIntent)
                    }
                } else {
                    // Ratings of 3 or less do not leave the app; i_2.C receives the dialog and the
                    // thank-you string.
                    i_2.C(
                        dialog,
                        dialog.getString(R.string.thank_you_for_your_feedback)
                    )
                }
                // Runs after either branch, so the dialog closes whether the store link was opened
                // or not.
                dialog.dismiss()
            }
        }
    }
}
