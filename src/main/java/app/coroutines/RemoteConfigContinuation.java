/*
 * Holds the state of a suspended callRemoteConfig call and calls that method again with itself
 * when resumed.
 */
package app.coroutines;

import com.ralvitec.virtualcharacter.app.presentation.splash.SplashViewModel;

import kotlin.coroutines.Continuation;

/* Continuation wrapper for {@code callRemoteConfig} in SplashViewModel. */
public final class RemoteConfigContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SplashViewModel viewModel;
    public int labelFlags;
    public Object result;

    public RemoteConfigContinuation(SplashViewModel viewModel, Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of labelFlags marks the call as a resume, so callRemoteConfig reads
        // the label and result stored here.
        this.labelFlags |= Integer.MIN_VALUE;
        return viewModel.callRemoteConfig(this);
    }
}
