/*
 * Scrolls the chat list of a ValvaLioFragment to its last message after an async list update, but
 * only when the update grew the item count.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment;
import com.xwray.groupie.OnAsyncUpdateListener;

import app.ui.ViewHelper;
import app.ui.binding.VideoGenerationBinding;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;

public final class ScrollToLastListener implements OnAsyncUpdateListener {
    public final ValvaLioFragment $fragment;
    public final int $newCount;
    public final int $oldCount;

    public ScrollToLastListener(int $oldCount, int $newCount, CoroutineScope coroutineScope, ValvaLioFragment valvaLioFragment) {
        this.$oldCount = $oldCount;
        this.$newCount = $newCount;
        this.$fragment = valvaLioFragment;
    }

    @Override
    public final void onUpdateComplete() {
        ValvaLioFragment fragment = this.$fragment;
        // Example: old count 3 and new count 4 scrolls; 4 to 4 or 4 to 3 does nothing.
        if (this.$oldCount < this.$newCount) {
            try {
                int lastIndex = CollectionsKt.getLastIndex(((ValvaLioState) fragment.getViewModel().getState().getValue()).listMessage);
                // lastIndex reads the view model's current listMessage, not the new count; it is
                // -1 for an empty list and 0 for one item, and neither scrolls.
                if (lastIndex > 0) {
                    ((VideoGenerationBinding) fragment.getBinding()).rcvMessage.scrollToPosition(lastIndex);
                    return;
                }
            } catch (Throwable e) {
                ViewHelper.toFailure(e);
            }
        }
    }
}
