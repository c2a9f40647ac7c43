/*
 * Runs one of two coroutine bodies for ValvaLioVM, chosen by kind. Kind 0 receives a
 * CoroutineScope and launches three child coroutines in it. Any other kind receives a list of hint
 * strings and publishes up to three non-blank ones to the view model's _hintsState. create builds
 * a fresh instance holding the argument in data, invoke runs that instance at once, and
 * invokeSuspend does the work without suspending.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;

import java.util.ArrayList;
import java.util.List;

import app.ui.ViewHelper;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class HintsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the first argument passed to create: a CoroutineScope for kind 0, a List of strings
     * for other kinds.
     */
    public Object data;
    public final int kind;
    public final ValvaLioVM viewModel;

    public HintsLoader(ValvaLioVM viewModel, int kind, Continuation completion) {
        super(2, completion);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (kind) {
            case 0:
                HintsLoader hintsLoader = new HintsLoader(this.viewModel, 0, completion);
                HintsLoader hintsLoader2 = hintsLoader;
                hintsLoader2.data = value;
                return hintsLoader;
            default:
                // Any nonzero kind is rebuilt as kind 1, which takes the same branch.
                HintsLoader hintsLoader3 = new HintsLoader(this.viewModel, 1, completion);
                HintsLoader hintsLoader4 = hintsLoader3;
                hintsLoader4.data = value;
                return hintsLoader3;
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                ((HintsLoader) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((HintsLoader) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.data;
                ViewHelper.throwIfFailure(result);
                // The three launches use the default start, so they are scheduled and this method
                // returns without waiting for them.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ValvaLioItemCounter(this.viewModel, 0, null));
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveStateLambda(this.viewModel, 0, null));
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveStateLambda(this.viewModel, 1, null));
                return Unit.INSTANCE;
            default:
                Iterable hints = (List) this.data;
                ViewHelper.throwIfFailure(result);
                MutableStateFlow mutableStateFlow = this.viewModel._hintsState;
                Object oldValue;
                HintsUiState currentState;
                ArrayList nonBlankHints;
                // The filtered list is rebuilt on each retry, and compareAndSet succeeds only if
                // _hintsState still holds the value read at the top; take keeps at most three, and
                // both flags are set to false.
                do {
                    oldValue = mutableStateFlow.getValue();
                    currentState = (HintsUiState) oldValue;
                    nonBlankHints = new ArrayList();
                    // Example: hints " ", "Hi", "", "Tell me", "More", "Extra" publish "Hi", "Tell
                    // me", "More"; an element that is not a String throws ClassCastException.
                    for (Object hint : hints) {
                        if (!StringsKt.isBlank((String) hint)) {
                            nonBlankHints.add(hint);
                        }
                    }
                } while (!mutableStateFlow.compareAndSet(oldValue, HintsUiState.copy$default(currentState, CollectionsKt.take(nonBlankHints, 3), false, false, 6)));
                return Unit.INSTANCE;
        }
    }
}
