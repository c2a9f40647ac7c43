/*
 * When invoked, sends a TrackEvent naming SolleTixBottomSheet to the sheet's view model, then
 * returns Unit. Every classId, 0 or any other value, sends the same event, and the view model is
 * fetched from the sheet at call time.
 */
package app.solletix;

import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.dialog.SolleTixBottomSheet;

import app.topup.TrackEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SolleTixTrackClick implements Function0 {
   public final int classId;
   public final SolleTixBottomSheet sheet;

   public SolleTixTrackClick(SolleTixBottomSheet sheet, int classId) {
      this.classId = classId;
      this.sheet = sheet;
   }

   @Override
   public final Object invoke() {
      switch (this.classId) {
         case 0:
            this.sheet.getViewModel().onEvent(new TrackEvent("SolleTixBottomSheet"));
            break;
         default:
            this.sheet.getViewModel().onEvent(new TrackEvent("SolleTixBottomSheet"));
            break;
      }
      return Unit.INSTANCE;
   }
}
