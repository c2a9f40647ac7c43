package app.chat;

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal;

/**
 * Holds the locals of ChatRepositoryImpl.sendMessage (a text with a generated image) while it is
 * suspended, so they are still there when it resumes with this object.
 */
public final class SaveCharacterContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int index;
    public String text;
    public CharacterLocal character;
    public hi.p_2 firstCallback;
    public hi.p_2 secondCallback;
    public hi.p_2 thirdCallback;
    public Object result;
    public int label;
    public final ChatRepositoryImpl repository;

    public SaveCharacterContinuation(ChatRepositoryImpl repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags the call as a resumption of the suspended method
        this.label |= Integer.MIN_VALUE;
        // The zero and null arguments are placeholders. On resumption the values come from the
        // fields saved here.
        return ChatRepositoryImpl.sendMessage(repository, 0, null, null, null, null, null, this);
    }
}
