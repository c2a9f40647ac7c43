/*
 * Forwards a click on a For You character card to a callback held by its CustomImageSwipe, passing
 * along the card's item. A classId of 0 or 1 calls the chat-now function, and any other value
 * calls the like-character function. When that callback is null, the click does nothing.
 */
package app.foryou;

import android.view.View;

import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.DataPopularResponse;
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.CustomImageSwipe;

import kotlin.jvm.functions.Function1;

public final class ForYouCardClickListener implements View.OnClickListener {
   public final int classId;
   public final DataPopularResponse item;
   public final CustomImageSwipe swipe;

   public ForYouCardClickListener(CustomImageSwipe swipe, DataPopularResponse item, int classId) {
      this.classId = classId;
      this.swipe = swipe;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      switch (this.classId) {
         case 0: {
            // The callback is read at click time, so a callback set after this listener was
            // created is still used.
            Function1 listener = this.swipe.getChatNowFun();
            if (listener != null) {
               listener.invoke(this.item);
            }
            return;
         }
         case 1: {
            Function1 listener = this.swipe.getChatNowFun();
            if (listener != null) {
               listener.invoke(this.item);
            }
            return;
         }
         default: {
            Function1 listener = this.swipe.getLikeCharacter();
            if (listener != null) {
               listener.invoke(this.item);
            }
            return;
         }
      }
   }
}
