package app.chat;

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal;
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal;

import java.util.concurrent.atomic.AtomicInteger;

import app.valvalio.AddNativeAdCoroutine;

/**
 * Holds the locals of ChatRepositoryImpl.trackAiMessageSent across a suspension: the repository,
 * character, counter, addNativeAd, message and index. Unlike most of these holders, the repository
 * is a plain mutable field rather than being set by the constructor. When resumed, it stores the
 * result and marks label's top bit. It then re-enters trackAiMessageSent with zero, nulls and
 * itself.
 */
public final class MessageSyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ChatRepositoryImpl repository;
    public CharacterLocal character;
    public AtomicInteger counter;
    public AddNativeAdCoroutine addNativeAd;
    public MessageLocal message;
    public int index;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ChatRepositoryImpl.trackAiMessageSent(null, 0, null, null, null, null, this);
    }

    public MessageSyncContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
