/*
 * Pauses the dialog's auto-dismiss while the list is being dragged and restarts its 3000 ms
 * countdown once scrolling stops.
 */
package subscription

import androidx.recyclerview.widget.RecyclerView
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog.SubscriptionAndTopUpDialog

class DialogScrollListener(private val dialog: SubscriptionAndTopUpDialog) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // Clears every pending callback on mainHandler, not only the dismiss task, so
                // repeated idle states never stack timers. The settling state is ignored.
                dialog.handler.removeCallbacksAndMessages(null)
                dialog.handler.postDelayed(dialog.autoScrollRunnable, 3000)
            }

            RecyclerView.SCROLL_STATE_DRAGGING -> {
                dialog.handler.removeCallbacksAndMessages(null)
            }
        }
    }
}
