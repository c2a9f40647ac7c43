/*
 * Marks an API call at a given index as successful in the chat repository. Invoking it with only a
 * continuation builds a fresh copy bound to the same repository and index. It then runs that copy
 * once, setting the processing state to Success carrying Unit.
 */
package app.chat;

import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState;

public final class ApiSuccessContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public final ChatRepositoryImpl repository;
    public final int index;

    public ApiSuccessContinuation(int index, ChatRepositoryImpl repository, kotlin.coroutines.Continuation completion) {
        super(1, completion);
        this.repository = repository;
        this.index = index;
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation completion) {
        return new ApiSuccessContinuation(index, repository, completion);
    }

    @Override
    public final Object invoke(Object completion) {
        // Because create returns a new instance on each call, one lambda object can be invoked
        // repeatedly without sharing state between runs.
        ApiSuccessContinuation continuation = (ApiSuccessContinuation) create((kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the incoming result holds a failure it is rethrown, and no Success state is written.
        kotlin.ResultKt.throwOnFailure(result);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ApiProcessingState.Success success = new ApiProcessingState.Success<>(unit);
        ChatRepositoryImpl.setProcessingState(repository, index, success);
        return unit;
    }
}
