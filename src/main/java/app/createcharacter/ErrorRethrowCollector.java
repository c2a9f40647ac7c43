/*
 * Turns a flow error into a rethrow, as a three-argument suspend lambda taking a FlowCollector, a
 * Throwable and a continuation. invoke builds a fresh instance of the same mode that holds the
 * throwable, then runs its body, which throws that throwable unchanged, whether checked or not.
 * The two modes behave alike, and nothing is emitted to the collector.
 */
package app.createcharacter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function3;
import kotlin.ResultKt;

public final class ErrorRethrowCollector extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public final int mode;

    /**
     * Written only by invoke, on the fresh copy; if it is null, the throw raises
     * NullPointerException instead.
     */
    public Throwable error;

    public ErrorRethrowCollector(int arity, int i, Continuation continuation2) {
        super(arity, continuation2);
        this.mode = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        FlowCollector collector = (FlowCollector) obj;
        Throwable throwable = (Throwable) obj2;
        Continuation continuation2 = (Continuation) obj3;
        switch (this.mode) {
            case 0:
                {
                    ErrorRethrowCollector rethrower = new ErrorRethrowCollector(3, 0, continuation2);
                    rethrower.error = throwable;
                    rethrower.invokeSuspend(Unit.INSTANCE);
                    // Not reached while invokeSuspend throws, which it does on every path.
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
                    // A failed incoming result is rethrown first, ahead of the stored error.
                    ResultKt.throwOnFailure(obj);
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
        // The cast to T is erased at runtime, so the compiler accepts the throw without a throws
        // clause for checked types.
        throw (T) thrown;
    }
}
