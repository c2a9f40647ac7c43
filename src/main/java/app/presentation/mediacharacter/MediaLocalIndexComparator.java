/*
 * Orders MediaLocal items by passing their two index values to com.facebook.appevents.i_2.e.
 */
package app.presentation.mediacharacter;

import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal;

import java.util.Comparator;

public final class MediaLocalIndexComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Both arguments are cast to MediaLocal, so sorting a list that holds any other type
        // throws ClassCastException.
        int index = ((MediaLocal) a).getIndex();

        int index2 = ((MediaLocal) b).getIndex();

        return com.facebook.appevents.i_2.e(index, index2);
    }
}
