/*
 * Keeps the suspended state of CreateCharacterViewModel.fetchTags and resumes it by calling
 * fetchTags again with itself.
 */
package app.createcharacter;

import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchTagsContinuation extends ContinuationImpl {

    public final CreateCharacterViewModel viewModel;

    public int label;

    public Object result;

    public FetchTagsContinuation(CreateCharacterViewModel createCharacterViewModel, Continuation continuation2) {
        super(continuation2);
        this.viewModel = createCharacterViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks the re-entry as a resumption, and result keeps the value the
        // suspended step produced.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.fetchTags(this);
    }
}
