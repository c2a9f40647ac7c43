/*
 * On resume it saves the result and sets the top bit of label. It then calls the static
 * sendPhotoMessage with the bound repository, zero, nulls and itself, so the method continues from
 * the saved index, text, character and callbacks.
 */
package app.chat;

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal;

/**
 * Holds the locals of ChatRepositoryImpl.sendPhotoMessage so they survive a suspension of that
 * method.
 */
public final class UpdateCharacterContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int index;
    public String text;
    public CharacterLocal character;
    public hi.p_2 firstCallback;
    public hi.p_2 secondCallback;
    public hi.p_2 thirdCallback;
    public Object result;
    /**
     * Records where the method was suspended; once its top bit is set the value is negative, which
     * marks the call as a resumption.
     */
    public int label;
    public final ChatRepositoryImpl repository;

    public UpdateCharacterContinuation(ChatRepositoryImpl repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ChatRepositoryImpl.sendPhotoMessage(repository, 0, null, null, null, null, null, null, this);
    }
}
