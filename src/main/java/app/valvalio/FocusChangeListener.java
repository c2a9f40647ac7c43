/*
 * Forwards focus changes from a view to one of three targets, picked by kind as the class comment
 * lists.
 */
package app.valvalio;

import android.view.View;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment;

import app.focus.FocusIconDelegate;
import app.focus.FocusStateDelegate;

/**
 * Shared focus listener. The kind selects the target's type: 0 means a ValvaLioFragment, 1 a
 * FocusIconDelegate, and anything else a FocusStateDelegate.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeListener(Object target, int kindId) {
        this.kind = kindId;
        this.target = target;
    }

 
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                ValvaLioFragment fragment = (ValvaLioFragment) target;
                // Only gaining focus sends the event; losing focus does nothing for this kind.
                if (hasFocus) {
                    fragment.getValvaLioVm().onEvent(ConfigRepository.INSTANCE);
                }
                break;
            case 1:
                FocusIconDelegate holder = (FocusIconDelegate) target;
                // The icon is recomputed on both gain and loss, since this kind never reads
                // hasFocus.
                holder.applyIconState(holder.computeIconState());
                break;
            default:
                FocusStateDelegate holder2 = (FocusStateDelegate) target;
                holder2.hasFocus = hasFocus;
                // refresh runs after the new focus flag is stored but before the loss handling
                // below, so it still sees the earlier active and dirty values.
                holder2.refresh();
                if (!hasFocus) {
                    holder2.setActive(false);
                    holder2.dirty = false;
                }
                break;
        }
    }
}
