/*
 * Click listener for MemoryDialog. Index 0 only dismisses the dialog; any other index first calls
 * the dialog's viewModel callback, if one is set, and then dismisses.
 */
package app.ui.memory;

import android.view.View;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.memory.MemoryDialog;

import app.valvalio.ValvaLioCallback;

public final class MemoryDialogClickListener implements View.OnClickListener {

    public final int index;
    public final MemoryDialog dialog;

    public MemoryDialogClickListener(final MemoryDialog dialog, final int index) {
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
                final MemoryDialog dialog = this.dialog;
                final ValvaLioCallback viewModel = dialog.viewModel;
                if (viewModel != null) {
                    // The callback runs before dismiss. When no callback is set, the click only
                    // closes the dialog.
                    viewModel.invoke();
                }
                dialog.dismiss();
            }
        }
    }
}
