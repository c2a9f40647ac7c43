/*
 * Resets DiscoverViewModel's temporary filter as a two-argument suspend lambda. Variant 0
 * overwrites _filterTemp with a newly built SearchRequest made from fixed arguments, discarding
 * any pending choices. Variant 1 copies the request from the view model's current state back into
 * _filterTemp, so unapplied edits return to the filter in effect. Neither body contains a
 * suspension point, and both return Unit.
 */
package app.discover;

import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchRequest;
import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverViewModel;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import hi.Function2;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FilterResetCoroutine extends SuspendLambda implements Function2 {
    /**
     * Picks the variant; create passes the same value on, so the new instance behaves the same.
     */
    public final int $r8$classId;
    public final DiscoverViewModel this$0;

    public FilterResetCoroutine(DiscoverViewModel discoverViewModel, kotlin.coroutines.Continuation continuation, int i) {
        super(2, continuation);
        this.$r8$classId = i;
        this.this$0 = discoverViewModel;
    }

    @Override // zh.BaseContinuationImpl
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.$r8$classId) {
            case 0:
                return new FilterResetCoroutine(this.this$0, continuation, 0);
            default:
                return new FilterResetCoroutine(this.this$0, continuation, 1);
        }
    }

    @Override // hi.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                FilterResetCoroutine filterResetCoroutine = (FilterResetCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                filterResetCoroutine.invokeSuspend(unit);
                return unit;
            default:
                FilterResetCoroutine filterResetCoroutine2 = (FilterResetCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                filterResetCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override // zh.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        int i = this.$r8$classId;
        Unit unit2 = Unit.INSTANCE;
        DiscoverViewModel discoverViewModel = this.this$0;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The replacement request is built fresh on every run, so no SearchRequest
                // instance is shared between resets.
                kotlin.ResultKt.throwOnFailure(obj);
                ((MutableStateFlow) discoverViewModel.get_filterTemp()).setValue(new SearchRequest(null, null, 10, null, null, null, 0, null));
                return unit2;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The state's request is read when this body runs, so a filter applied after the
                // coroutine was created is the one restored.
                kotlin.ResultKt.throwOnFailure(obj);
                ((MutableStateFlow) discoverViewModel.get_filterTemp()).setValue(((DiscoverState) discoverViewModel.getState().getValue()).request);
                return unit2;
        }
    }
}
