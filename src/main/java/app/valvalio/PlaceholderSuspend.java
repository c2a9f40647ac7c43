/*
 * A one-argument suspend block that does no work beyond checking its resume value, under thirteen
 * kind values that all behave the same. create makes a new instance of the same kind with arity 1.
 * invoke builds one through create and runs it at once. invokeSuspend passes the result to
 * ViewHelper.throwIfFailure and returns Unit.
 */
package app.valvalio;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import app.ui.ViewHelper;

public final class PlaceholderSuspend extends SuspendLambda implements Function1<Object, Object> {
    /**
     * Selects a switch case in each method; kinds 0 to 11 keep their value through create, and
     * every other value, negative or above 11, becomes 12.
     */
    public final int $kind;

    /**
     * arity is handed to SuspendLambda as given, while create always passes 1, matching Function1.
     */
    public PlaceholderSuspend(int arity, int kind, Continuation completion) {
        super(arity, completion);
        this.$kind = kind;
    }

    @Override
    public final Continuation create(Continuation completion) {
        // Each case returns a new instance bound to the given completion and leaves this one
        // unchanged, so one PlaceholderSuspend can start any number of runs.
        switch ($kind) {
            case 0:
                return new PlaceholderSuspend(1, 0, completion);
            case 1:
                return new PlaceholderSuspend(1, 1, completion);
            case 2:
                return new PlaceholderSuspend(1, 2, completion);
            case 3:
                return new PlaceholderSuspend(1, 3, completion);
            case 4:
                return new PlaceholderSuspend(1, 4, completion);
            case 5:
                return new PlaceholderSuspend(1, 5, completion);
            case 6:
                return new PlaceholderSuspend(1, 6, completion);
            case 7:
                return new PlaceholderSuspend(1, 7, completion);
            case 8:
                return new PlaceholderSuspend(1, 8, completion);
            case 9:
                return new PlaceholderSuspend(1, 9, completion);
            case 10:
                return new PlaceholderSuspend(1, 10, completion);
            case 11:
                return new PlaceholderSuspend(1, 11, completion);
            default:
                // Example: an instance built with kind 40 produces kind 12, which still takes the
                // default case in invoke and invokeSuspend, so behavior is the same.
                return new PlaceholderSuspend(1, 12, completion);
        }
    }

    @Override
    public final Object invoke(Object p1) {
        // p1 must be a Continuation or the cast throws ClassCastException. The fresh instance runs
        // directly with Unit as the resume value, and its result is replaced by Unit.
        switch ($kind) {
            case 0:
                ((PlaceholderSuspend) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((PlaceholderSuspend) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                ((PlaceholderSuspend) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                ((PlaceholderSuspend) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                ((PlaceholderSuspend) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                ((PlaceholderSuspend) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                ((PlaceholderSuspend) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                ((PlaceholderSuspend) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                ((PlaceholderSuspend) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                ((PlaceholderSuspend) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                ((PlaceholderSuspend) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                ((PlaceholderSuspend) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((PlaceholderSuspend) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Every case is identical: result goes to ViewHelper.throwIfFailure and then Unit is
        // returned; no case suspends, reads any field but kind or touches shared state.
        switch ($kind) {
            case 0:
                // When reached through invoke, result is Unit.INSTANCE.
                ViewHelper.throwIfFailure(result);

                return Unit.INSTANCE;
            case 1:
                ViewHelper.throwIfFailure(result);

                return Unit.INSTANCE;
            case 2:
                ViewHelper.throwIfFailure(result);

                return Unit.INSTANCE;
            case 3:
                ViewHelper.throwIfFailure(result);

                return Unit.INSTANCE;
            case 4:
                ViewHelper.throwIfFailure(result);

                return Unit.INSTANCE;
            case 5:
                ViewHelper.throwIfFailure(result);

                return Unit.INSTANCE;
            case 6:
                ViewHelper.throwIfFailure(result);

                return Unit.INSTANCE;
            case 7:
                ViewHelper.throwIfFailure(result);

                return Unit.INSTANCE;
            case 8:
                ViewHelper.throwIfFailure(result);

                return Unit.INSTANCE;
            case 9:
                ViewHelper.throwIfFailure(result);

                return Unit.INSTANCE;
            case 10:
                ViewHelper.throwIfFailure(result);

                return Unit.INSTANCE;
            case 11:
                ViewHelper.throwIfFailure(result);

                return Unit.INSTANCE;
            default:
                ViewHelper.throwIfFailure(result);

                return Unit.INSTANCE;
        }
    }
}
