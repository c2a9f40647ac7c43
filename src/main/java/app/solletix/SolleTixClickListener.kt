package app.solletix

import android.view.View
import app.topup.RewardEarnedCallback
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.dialog.SolleTixBottomSheet

/** The gem shop sheet's buttons by [kind]: 0 cancels the sheet (its cancel callback runs), 1 shows the reward ad and claims its gems. */
class SolleTixClickListener(private val sheet: SolleTixBottomSheet, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> sheet.dialog?.cancel()
            else -> sheet.viewModel.showLoadingAndRewardAdUseCase(sheet.requireActivity(), RewardEarnedCallback(sheet, sheet.viewModel))
        }
    }
}
