package app.coroutines;

import com.ralvitec.virtualcharacter.app.presentation.splash.SplashViewModel;

import coroutineimpl.BaseContinuation;

/* Continuation wrapper for {@code callRemoteConfig} in SplashViewModel. */
public final class RemoteConfigContinuation extends BaseContinuation {
    public final SplashViewModel viewModel;
    public int labelFlags;
    public Object result;

    public RemoteConfigContinuation(SplashViewModel viewModel, coroutineapi.SuspendContinuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.labelFlags |= Integer.MIN_VALUE;
        return viewModel.callRemoteConfig(this);
    }
}
