package app.chat;

import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState;

public final class ApiSuccessContinuation extends zh.i_2 implements hi.l {
    public final MessageRepositoryImpl repository;
    public final int index;

    public ApiSuccessContinuation(int index, MessageRepositoryImpl repository, xh.d_2 completion) {
        super(1, completion);
        this.repository = repository;
        this.index = index;
    }

    @Override
    public final xh.d_2 create(xh.d_2 completion) {
        // Each call gets a new instance. It keeps index and repository but carries no state from
        // an earlier run.
        return new ApiSuccessContinuation(index, repository, completion);
    }

    @Override
    public final Object invoke(Object completion) {
        // The body runs to the end right here. The returned value is the same whatever the body
        // does.
        ApiSuccessContinuation continuation = (ApiSuccessContinuation) create((xh.d_2) completion);
        vh.y_2 unit = vh.y_2.a;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        s2.y_2.M(result);
        vh.y_2 unit = vh.y_2.a;
        ApiProcessingState.Success success = new ApiProcessingState.Success<>(unit);
        // Each call replaces the state recorded for index with a Success.
        MessageRepositoryImpl.setProcessingState(repository, index, success);
        return unit;
    }
}
