/*
 * Keeps the suspended state of DiscoverViewModel.loadCharacters, including a SearchRequest in L$0
 * that is kept across the suspension. When resumed, it saves the value in result, sets the top bit
 * of label, and calls loadCharacters again with itself as the only argument.
 */
package app.discover;

import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchRequest;
import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadCharactersContinuation extends ContinuationImpl {
    public Object result;
    public final DiscoverViewModel this$0;
    public int label;
    public SearchRequest L$0;

    public LoadCharactersContinuation(DiscoverViewModel discoverViewModel, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = discoverViewModel;
    }

    @Override // zh.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadCharacters(this);
    }
}
