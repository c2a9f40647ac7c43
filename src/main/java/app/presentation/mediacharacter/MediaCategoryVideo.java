/*
 * Defines the shared VIDEO instance of MediaCharacterType, built with the key "video" and the
 * value 4.
 */
package app.presentation.mediacharacter;

import com.ralvitec.virtualcharacter.app.model.MediaCharacterType;

public final class MediaCategoryVideo extends MediaCharacterType {
    public static final MediaCategoryVideo VIDEO = new MediaCategoryVideo("video", 4);

    public MediaCategoryVideo(Object obj, int value) {
        super(obj, value);
    }
}
