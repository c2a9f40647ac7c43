package com.ralvitec.virtualcharacter.app.model;

/** A tab of the character's media gallery (photo, video, event): its key and its value. */
public abstract class MediaCharacterType {
    public final Object key;
    public final int value;

    public MediaCharacterType(Object key, int value) {
        this.key = key;
        this.value = value;
    }
}
