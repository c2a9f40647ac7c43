/*
 * Three state writes on ValvaLioVM, chosen by kind: kind 0 rewrites _state, and the other kinds
 * rewrite _hintsState. Each uses the same loop: read the current value, build a copy, and retry
 * until compareAndSet succeeds, so a write made by another thread between the read and the set is
 * not lost. invoke runs a fresh instance from create at once and returns Unit.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;

import app.ui.ViewHelper;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ValvaLioStateUpdate extends SuspendLambda implements Function1<Object, Object> {
    /**
     * Any value other than 0 or 1 is rebuilt as 2 by create, which takes the same default branch.
     */
    public final int $kind;
    public final ValvaLioVM viewModel;

    public ValvaLioStateUpdate(ValvaLioVM vm, int kind, Continuation completion) {
        super(1, completion);
        this.$kind = kind;
        this.viewModel = vm;
    }

    @Override
    public final Continuation create(Continuation completion) {
        switch ($kind) {
            case 0:
                return new ValvaLioStateUpdate(this.viewModel, 0, completion);
            case 1:
                return new ValvaLioStateUpdate(this.viewModel, 1, completion);
            default:
                return new ValvaLioStateUpdate(this.viewModel, 2, completion);
        }
    }

    @Override
    public final Object invoke(Object p1) {
        switch ($kind) {
            case 0:
                ((ValvaLioStateUpdate) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((ValvaLioStateUpdate) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((ValvaLioStateUpdate) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object oldValue;
        Object oldValue2;
        Object oldValue3;
        switch ($kind) {
            case 0:
                // Each branch checks the resume value with ViewHelper.throwIfFailure before
                // writing any state.
                ViewHelper.throwIfFailure(result);

                // Kind 0 passes false as the first ValvaLioState argument and null elsewhere.
                MutableStateFlow stateFlow = this.viewModel._state;
                do {
                    oldValue3 = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(oldValue3, ValvaLioState.copy$default((ValvaLioState) oldValue3, false, null, null, null, null, null, 126)));

                return Unit.INSTANCE;
            case 1:
                ViewHelper.throwIfFailure(result);

                MutableStateFlow hintsFlow = this.viewModel._hintsState;
                do {
                    oldValue2 = hintsFlow.getValue();
                } while (!hintsFlow.compareAndSet(oldValue2, HintsUiState.copy$default((HintsUiState) oldValue2, CollectionsKt.emptyList(), true, false, 4)));

                return Unit.INSTANCE;
            default:
                ViewHelper.throwIfFailure(result);

                MutableStateFlow hintsFlow2 = this.viewModel._hintsState;
                do {
                    oldValue = hintsFlow2.getValue();
                } while (!hintsFlow2.compareAndSet(oldValue, HintsUiState.copy$default((HintsUiState) oldValue, null, false, false, 5)));

                return Unit.INSTANCE;
        }
    }
}
