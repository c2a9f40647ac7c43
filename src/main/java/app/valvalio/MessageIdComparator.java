/*
 * Orders MessageLocal objects by id through a shared helper; any other argument type throws
 * ClassCastException.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal;

import java.util.Comparator;

public final class MessageIdComparator implements Comparator {
   
   @Override
   public int compare(Object a, Object b) {
      return com.facebook.appevents.i_2.e(((MessageLocal) a).getId(), ((MessageLocal) b).getId());
   }
}
