/*
 * Logs a tracking event for a tapped For You character, then opens its chat screen. Both branches
 * send the same six parameters: the item's id, name, image link and introduction, its list
 * position, and the fixed screen name. They differ only in the event name: content_msg for classId
 * 0 and content_love for any other value.
 */
package app.foryou;

import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.DataPopularResponse;
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouFragment;
import com.core.adslib.sdk.ads.tracking.event.Tracking;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ForYouTrackAction implements Function0 {
   public final int classId;
   public final DataPopularResponse item;
   public final int position;
   public final ForYouFragment fragment;

   public ForYouTrackAction(DataPopularResponse item, int position, ForYouFragment fragment, int classId) {
      this.classId = classId;
      this.item = item;
      this.position = position;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      switch (this.classId) {
         case 0: {
            Pair[] params = new Pair[6];
            DataPopularResponse item = this.item;
            Integer id = item.getId();
            params[0] = new Pair("content_id", id);
            String name = item.getName();
            params[1] = new Pair("content_name", name);
            String imageLink = item.getImageLink();
            params[2] = new Pair("content_image", imageLink);
            String introduction = item.getIntroduction();
            params[3] = new Pair("content_intro", introduction);
            Integer position = this.position;
            params[4] = new Pair("position", position);
            // The screen name is a fixed literal that is not read from the fragment, so renaming
            // the class does not change the logged data.
            params[5] = new Pair("screen_name", "ForYouFragment");
            // Logging comes before openChatScreen, so the event is recorded before navigation
            // starts.
            Tracking.log("content_msg", android.support.v4.media.session.a_2.c(params));
            this.fragment.openChatScreen(item);
            break;
         }
         default: {
            Pair[] params = new Pair[6];
            DataPopularResponse item = this.item;
            Integer id = item.getId();
            params[0] = new Pair("content_id", id);
            String name = item.getName();
            params[1] = new Pair("content_name", name);
            String imageLink = item.getImageLink();
            params[2] = new Pair("content_image", imageLink);
            String introduction = item.getIntroduction();
            params[3] = new Pair("content_intro", introduction);
            Integer position = this.position;
            params[4] = new Pair("position", position);
            params[5] = new Pair("screen_name", "ForYouFragment");
            // The like event also ends in openChatScreen, so a like tap navigates to chat as well.
            Tracking.log("content_love", android.support.v4.media.session.a_2.c(params));
            this.fragment.openChatScreen(item);
            break;
         }
      }
      return Unit.INSTANCE;
   }
}
