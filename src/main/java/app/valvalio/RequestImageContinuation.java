/*
 * Suspension state for ValvaLioVM.requestImage: character, imageLink and step are carried here
 * between resumes, and invokeSuspend re-enters requestImage with this object.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestImageContinuation extends ContinuationImpl {
    public CharacterLocal character;
    public String imageLink;
    public int label;
    public Object result;
    public int step;
    public final ValvaLioVM viewModel;

    public RequestImageContinuation(ValvaLioVM viewModel, Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        this.label |= Integer.MIN_VALUE;
        ValvaLioVM valvaLioVM = this.viewModel;
        // Every resume passes 0 as the first argument and this object as the continuation, after
        // setting label's top bit.
        return valvaLioVM.requestImage(0, this);
    }
}
