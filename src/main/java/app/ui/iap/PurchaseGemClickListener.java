/*
 * Click listener for PurchaseGemDialog whose two index cases behave the same: each one dismisses
 * the dialog, so the index has no effect on what a click does.
 */
package app.ui.iap;

import android.view.View;

import com.ralvitec.virtualcharacter.app.presentation.iap.dialog.PurchaseGemDialog;

public final class PurchaseGemClickListener implements View.OnClickListener {

    public final int index;
    public final PurchaseGemDialog dialog;

    public PurchaseGemClickListener(final PurchaseGemDialog dialog, final int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        switch (index) {
            case 0: {
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
            }
        }
    }
}
