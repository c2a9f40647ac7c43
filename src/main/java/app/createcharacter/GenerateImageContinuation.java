/*
 * Keeps the suspended state of CreateCharacterViewModel.genImageWithIndex, with index and text as
 * open fields beside label and result, and resumes it by calling genImageWithIndex with itself.
 */
package app.createcharacter;

import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GenerateImageContinuation extends ContinuationImpl {

    public final CreateCharacterViewModel viewModel;

    public int index;

    public String text;

    public int label;

    public Object result;

    public GenerateImageContinuation(CreateCharacterViewModel createCharacterViewModel, Continuation continuation2) {
        super(continuation2);
        this.viewModel = createCharacterViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes with 0 and null as the explicit arguments, after setting label's sign bit and
        // keeping the resumed value in result.
        return this.viewModel.genImageWithIndex(0, null, this);
    }
}
