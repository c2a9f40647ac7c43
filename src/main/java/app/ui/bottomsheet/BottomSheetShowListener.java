/*
 * Sets up a BottomSheetDialog's sheet once it is shown. It finds the design_bottom_sheet frame,
 * clears its background, and hands its BottomSheetBehavior to the fragment. For full-screen
 * fragments, it also expands the sheet and stretches it to full height.
 */
package app.ui.bottomsheet;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvitec.virtualcharacter.app.R;
import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public final BottomSheetDialog owner;
    public final BaseBottomSheetDialogFragment fragment;

    public BottomSheetShowListener(BottomSheetDialog owner, BaseBottomSheetDialogFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        FrameLayout bottomSheet = (FrameLayout) owner.findViewById(R.id.design_bottom_sheet);
        // If the dialog has no such view, nothing is configured.
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
            BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(bottomSheet);
            fragment.setBehavior(behavior);
            MutableStateFlow loadingState = fragment.getLoadingState();
            // The behavior is stored in the loading state only while that state is still null, so
            // a later show does not replace the first value.
            loadingState.compareAndSet(null, behavior);
            BaseBottomSheetDialogFragment fragment = this.fragment;
            if (fragment.isFullScreen()) {
                BottomSheetBehavior<?> b2 = fragment.getBehavior();
                if (b2 != null) {
                    // State 3 is BottomSheetBehavior.STATE_EXPANDED.
                    b2.setState(3);
                }
                BottomSheetBehavior<?> b3 = fragment.getBehavior();
                if (b3 != null) {
                    // With skipCollapsed set, dragging down from expanded hides the sheet instead
                    // of stopping at the collapsed height.
                    b3.setSkipCollapsed(true);
                }
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the sheet fills its parent's
                // height.
                layoutParams.height = -1;
                bottomSheet.setLayoutParams(layoutParams);
            }
        }
    }
}
