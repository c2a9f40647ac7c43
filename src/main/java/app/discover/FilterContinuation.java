/*
 * Suspended state for SearchResultCollector.handleSearchState. When resumed, it stores the value
 * in result, sets the top bit of label, and calls handleSearchState again with a null state and
 * itself.
 */
package app.discover;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FilterContinuation extends ContinuationImpl {
    public Object result;
    public final SearchResultCollector this$0;
    public int label;

    public FilterContinuation(SearchResultCollector searchResultCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = searchResultCollector;
    }

    @Override // zh.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
