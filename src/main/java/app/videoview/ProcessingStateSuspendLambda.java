/*
 * Coroutine step that merges a VideoViewState with an ApiProcessingState into a new state.
 */
package app.videoview;

import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState;

import app.ui.ViewHelper;

import kotlin.Unit;

public final class ProcessingStateSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements hi.q_2 {
    public VideoViewState L$0;
    public ApiProcessingState L$1;

    public ProcessingStateSuspendLambda(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object state, Object processingState, Object completion) {
        ProcessingStateSuspendLambda lambda;
        // Each invoke builds a fresh instance that holds the two arguments, so separate calls
        // share no fields. The instance then runs invokeSuspend at once with no suspension.
        lambda = new ProcessingStateSuspendLambda(3, (kotlin.coroutines.Continuation) completion);
        lambda.L$0 = (VideoViewState) state;
        lambda.L$1 = (ApiProcessingState) processingState;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    /**
     * In the copy$default call, mask 30 (binary 11110) keeps fields two to five from L$0 and
     * replaces field one and field six. Field one becomes true only for Processing. Field six
     * becomes the Success data, or "" for any other state.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        ViewHelper.throwIfFailure(obj);
        // Copies the processing flag and, on success, the result text into the state.
        return VideoViewState.copy$default(L$0, L$1 instanceof ApiProcessingState.Processing, false, null, 0, null, L$1 instanceof ApiProcessingState.Success ? (String) ((ApiProcessingState.Success) L$1).getData() : "", 30);
    }
}
