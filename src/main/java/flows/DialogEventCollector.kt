package flows

import android.app.Activity
import androidx.fragment.app.DialogFragment
import app.ui.bottomsheet.PurchaseSuccess
import kotlinx.coroutines.flow.FlowCollector

/** A sale dialog's watch on its activity's events (kind names the dialog): a purchase that succeeded closes it. */
class DialogEventCollector(private val kind: Int, private val dialog: DialogFragment, private val activity: Activity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PurchaseSuccess) dialog.dismiss()
    }
}
