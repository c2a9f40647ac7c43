/*
 * Carries a suspended deleteChat call on ValvaLioVM, with label, result and pageIndex kept between
 * resumes; invokeSuspend stores the resume value and calls deleteChat again with this object.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteChatContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public int pageIndex;
    public final ValvaLioVM viewModel;

    public DeleteChatContinuation(ValvaLioVM viewModel, Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // Sets the sign bit so deleteChat sees a resumption, not a new call.
        label |= Integer.MIN_VALUE;
        return viewModel.deleteChat(this);
    }
}
