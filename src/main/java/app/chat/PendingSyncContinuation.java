/*
 * Resumes ChatRepositoryImpl.syncPending after a suspension. When resumed, it stores the result
 * and sets label's top bit so the call counts as a resumption. It then calls syncPending on the
 * repository bound at construction, passing zeros and itself as the continuation.
 */
package app.chat;

/**
 * Keeps three int locals of ChatRepositoryImpl.syncPending across a suspension.
 */
public final class PendingSyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public Object result;
    public int label;
    public final ChatRepositoryImpl repository;

    public PendingSyncContinuation(ChatRepositoryImpl repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.syncPending(0, 0, 0, this);
    }
}
