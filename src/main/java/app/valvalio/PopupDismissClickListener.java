/*
 * Click listener for a popup's two buttons: kind 0 runs the primary action, any other kind the
 * secondary one, and both paths end by closing the popup.
 */
package app.valvalio;

import android.view.View;
import android.widget.PopupWindow;

import app.ipc2.PopupActions;

public final class PopupDismissClickListener implements View.OnClickListener {
   
   public final int kind;
   public final PopupActions popupHolder;
   
   public PopupDismissClickListener(PopupActions popupHolder, int kindId) {
      this.kind = kindId;
      this.popupHolder = popupHolder;
   }
   
   public static void runPrimaryAction(PopupActions popupHolder, View view) {
      // The action runs before the popup is dismissed, and a null action is skipped so the popup
      // still closes.
      ValvaLioCallback bkCallback = (ValvaLioCallback) popupHolder.primaryAction;
      if (bkCallback != null) {
         bkCallback.invoke();
      }
      
      PopupWindow popupWindow = (PopupWindow) popupHolder.popupWindow;
      if (popupWindow != null) {
         popupWindow.dismiss();
      }
   }
   
   public static void runSecondaryAction(PopupActions popupHolder, View view) {
      // Same order as runPrimaryAction; the holder's fields must hold a ValvaLioCallback and a
      // PopupWindow, or null, otherwise these casts throw ClassCastException.
      ValvaLioCallback bkCallback = (ValvaLioCallback) popupHolder.secondaryAction;
      if (bkCallback != null) {
         bkCallback.invoke();
      }
      
      PopupWindow popupWindow = (PopupWindow) popupHolder.popupWindow;
      if (popupWindow != null) {
         popupWindow.dismiss();
      }
   }
   
   @Override
   public void onClick(View view) {
      switch (this.kind) {
         case 0:
            PopupDismissClickListener.runPrimaryAction(this.popupHolder, view);
            break;
         default:
            PopupDismissClickListener.runSecondaryAction(this.popupHolder, view);
            break;
      }
   }
}
