package app.createcharacter;

import app.base.Unit;
import app.coroutines.Continuation2;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.internal.SuspendLambda;
import app.coroutines2.FlowCollector;
import app.functions.Function3;
import app.result.ResultKt;

/**
 * Flow error handler that rethrows the caught Throwable; both modes behave the same and the
 * collector argument is ignored.
 */
public final class ErrorRethrowCollector extends SuspendLambda implements Function3 {

    public final int mode;

    public Throwable error;

    public ErrorRethrowCollector(int arity, int i, Continuation2 continuation2) {
        this.mode = i;
        super(arity, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        FlowCollector collector = (FlowCollector) obj;
        Throwable throwable = (Throwable) obj2;
        Continuation2 continuation2 = (Continuation2) obj3;
        switch (this.mode) {
            case 0:
                {
                    // A new instance takes the error so its body can read it.
                    ErrorRethrowCollector rethrower = new ErrorRethrowCollector(3, 0, continuation2);
                    rethrower.error = throwable;
                    rethrower.invokeSuspend(Unit.INSTANCE);
                    // Not reached: invokeSuspend ends in a throw on every path.
                    throw null;
                }
            default:
                {
                    ErrorRethrowCollector rethrower = new ErrorRethrowCollector(3, 1, continuation2);
                    rethrower.error = throwable;
                    rethrower.invokeSuspend(Unit.INSTANCE);
                    throw null;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                {
                    Throwable throwable = this.error;
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    // If the stored error is null, this throw raises NullPointerException instead.
                    throw sneakyThrow(throwable);
                }
            default:
                {
                    Throwable throwable = this.error;
                    CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    throw sneakyThrow(throwable);
                }
        }
    }

    // Rethrows any Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so checked exceptions pass through undeclared; the
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
