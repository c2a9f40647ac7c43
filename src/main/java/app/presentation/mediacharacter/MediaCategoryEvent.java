/*
 * Defines the shared EVENT instance of MediaCharacterType, built with the key "event" and the
 * value 4.
 */
package app.presentation.mediacharacter;

import com.ralvitec.virtualcharacter.app.model.MediaCharacterType;

public final class MediaCategoryEvent extends MediaCharacterType {
    public static final MediaCategoryEvent EVENT = new MediaCategoryEvent("event", 4);

    public MediaCategoryEvent(Object obj, int value) {
        super(obj, value);
    }
}
