/*
 * Shows a one-shot message after a Google login attempt, run as a Kotlin suspend lambda of two
 * arguments. The mode picks the message: 0 passes the success-with-reward string to i_2.z, and any
 * other value passes the login-failed string, always with the captured context. invoke copies the
 * lambda through create with the caller's completion and runs its body at once, so neither branch
 * suspends and each call returns Unit.
 */
package app.account;

import android.content.Context;

import com.ralvitec.virtualcharacter.app.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class GoogleLoginCoroutine extends SuspendLambda implements Function2 {
    public final int mode;
    public final Context context;

    public GoogleLoginCoroutine(Context context, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.context = context;
    }

    /** The form the login's sync builds it in: true reports the success with its reward, false the failed login. */
    public GoogleLoginCoroutine(boolean success, Context context) {
        // The null completion is not used to resume anything; invoke builds a copy through create
        // that carries the real one.
        this(context, null, success ? 0 : 1);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Only mode 0 stays 0 in the copy; any other mode, such as 5, becomes 1, which picks the
        // failure message.
        switch (mode) {
            case 0:
                return new GoogleLoginCoroutine(context, continuation, 0);
            default:
                return new GoogleLoginCoroutine(context, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        int mode = this.mode;
        // create ignores the scope, so only the completion carries over into the copy.
        CoroutineScope scope = (CoroutineScope) value;
        Continuation completion = (Continuation) continuation;
        switch (mode) {
            case 0:
                {
                    GoogleLoginCoroutine coroutine = (GoogleLoginCoroutine) create(scope, completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    GoogleLoginCoroutine coroutine = (GoogleLoginCoroutine) create(scope, completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Context context = this.context;
        switch (mode) {
            case 0:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Rethrows if the incoming result carries a failure, so the message is shown
                    // only when the start value is a success.
                    ResultKt.throwOnFailure(result);
                    com.facebook.appevents.i_2.z(R.string.login_gg_success_and_get_reward, context);
                    return unit;
                }
            default:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    com.facebook.appevents.i_2.z(R.string.toast_login_google_failed, context);
                    return unit;
                }
        }
    }
}
