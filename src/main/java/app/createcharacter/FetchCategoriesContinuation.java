/*
 * Keeps the suspended state of CreateCharacterViewModel.fetchCategories and resumes it by calling
 * fetchCategories again with itself.
 */
package app.createcharacter;

import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchCategoriesContinuation extends ContinuationImpl {

    public final CreateCharacterViewModel viewModel;

    public int label;

    public Object result;

    public FetchCategoriesContinuation(CreateCharacterViewModel createCharacterViewModel, Continuation continuation2) {
        super(continuation2);
        this.viewModel = createCharacterViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks the re-entry as a resumption, and result keeps the value the
        // suspended step produced.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.fetchCategories(this);
    }
}
