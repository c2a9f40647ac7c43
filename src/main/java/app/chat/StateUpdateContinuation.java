/*
 * Keeps the text and index locals of ChatRepositoryImpl.sendMessageAi across a suspension. On
 * resume it saves the result, sets label's top bit and calls sendMessageAi with 0, null and
 * itself.
 */
package app.chat;

public final class StateUpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String text;
    public int index;
    public Object result;
    public int label;
    public final ChatRepositoryImpl repository;

    public StateUpdateContinuation(ChatRepositoryImpl repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendMessageAi(0, null, this);
    }
}
