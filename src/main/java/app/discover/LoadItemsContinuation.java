/*
 * Carries the state of a suspended DiscoverSearchPagingSource.load call: two ints, a List and an
 * ErrorResult, plus result and label. When resumed, it records the value, sets the top bit of
 * label, and calls load again with a null argument and itself.
 */
package app.discover;

import java.util.List;

import error.ErrorResult;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadItemsContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public Object result;
    public final DiscoverSearchPagingSource this$0;
    public int label;
    public List L$0;
    public ErrorResult L$1;

    public LoadItemsContinuation(DiscoverSearchPagingSource discoverSearchPagingSource, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = discoverSearchPagingSource;
    }

    @Override // zh.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.load(null, this);
    }
}
