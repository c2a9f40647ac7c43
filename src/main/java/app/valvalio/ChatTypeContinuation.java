/*
 * Holds the state of a suspended getChatTypeMessage call on ValvaLioVM; when resumed, it calls
 * that method again with itself, so the call continues from label with config kept on this object.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;
import com.core.adslib.sdk.iap.inapp.model.IAPConfig;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChatTypeContinuation extends ContinuationImpl {
    public IAPConfig config;
    public int label;
    public Object result;
    public final ValvaLioVM viewModel;

    public ChatTypeContinuation(ValvaLioVM viewModel, Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // The top bit marks this object as a resumed continuation rather than a fresh call.
        label |= Integer.MIN_VALUE;
        return this.viewModel.getChatTypeMessage(this);
    }
}
