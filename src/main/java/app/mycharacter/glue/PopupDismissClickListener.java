/*
 * Click listener for the two actions of a popup. It runs the stored character callback for the
 * chosen action and then closes the popup; both values come from the binding object passed at
 * construction.
 */
package app.mycharacter.glue;

import android.view.View;
import android.widget.PopupWindow;

import com.google.android.gms.internal.ads.n6_2;

public final class PopupDismissClickListener implements View.OnClickListener {

    public final int clickIndex;
    public final n6_2 binding;

    public PopupDismissClickListener(n6_2 binding, int clickIndex) {
        this.clickIndex = clickIndex;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 invokes the callback held in e, and any other index invokes the one held in f;
        // each runs only when it is not null.
        switch (clickIndex) {
            case 0: {
                n6_2 holder = this.binding;
                CharacterActionCallback characterActionCallback = (CharacterActionCallback) holder.e;
                if (characterActionCallback != null) {
                    characterActionCallback.invoke();
                }
                // The popup is dismissed after the callback runs, and also when no callback is
                // set, so a tap always closes a popup that is held.
                PopupWindow popupWindow = (PopupWindow) holder.d;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            }
            default: {
                n6_2 holder = this.binding;
                CharacterActionCallback characterActionCallback = (CharacterActionCallback) holder.f;
                if (characterActionCallback != null) {
                    characterActionCallback.invoke();
                }
                PopupWindow popupWindow = (PopupWindow) holder.d;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            }
        }
    }
}
