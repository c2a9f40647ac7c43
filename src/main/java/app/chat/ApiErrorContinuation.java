/*
 * Records a failed API call in the chat repository. Invoking it with an exception builds a fresh
 * copy that holds that exception, then runs that copy's body once with Unit. The body sets the
 * repository's processing state at the stored index to an Error wrapping the exception.
 */
package app.chat;

import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState;

public final class ApiErrorContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements hi.p_2 {
    public Object error;
    public final ChatRepositoryImpl repository;
    public final int index;

    public ApiErrorContinuation(int index, ChatRepositoryImpl repository, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.index = index;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object error, kotlin.coroutines.Continuation completion) {
        ApiErrorContinuation continuation = new ApiErrorContinuation(index, repository, completion);
        continuation.error = error;
        return continuation;
    }

    @Override
    public final Object invoke(Object error, Object completion) {
        // The cast to Exception means any other kind of first argument throws ClassCastException
        // before any state is written.
        ApiErrorContinuation continuation = (ApiErrorContinuation) create((Exception) error, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Exception exception = (Exception) error;
        // A failure carried in the incoming result is rethrown here, so no Error state is recorded
        // in that case.
        kotlin.ResultKt.throwOnFailure(result);
        ApiProcessingState.Error state = new ApiProcessingState.Error(exception);
        ChatRepositoryImpl.setProcessingState(repository, index, state);
        return kotlin.Unit.INSTANCE;
    }
}
