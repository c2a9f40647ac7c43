/*
 * Defines the shared PHOTO instance of MediaCharacterType, built with the key "photo" and the
 * value 4.
 */
package app.presentation.mediacharacter;

import com.ralvitec.virtualcharacter.app.model.MediaCharacterType;

public final class MediaCategoryPhoto extends MediaCharacterType {
    public static final MediaCategoryPhoto PHOTO = new MediaCategoryPhoto("photo", 4);

    public MediaCategoryPhoto(Object obj, int value) {
        super(obj, value);
    }
}
