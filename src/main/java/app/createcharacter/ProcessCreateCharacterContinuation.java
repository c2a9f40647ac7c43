package app.createcharacter;

import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessCreateCharacterContinuation extends ContinuationImpl {

    public final CreateCharacterViewModel viewModel;

    /**
     * index keeps its value across a suspension inside processCreateCharacter.
     */
    public int index;

    public int label;

    public Object result;

    public ProcessCreateCharacterContinuation(CreateCharacterViewModel createCharacterViewModel, Continuation continuation2) {
        super(continuation2);
        this.viewModel = createCharacterViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume; label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        // Re-enters processCreateCharacter with this object so it continues from the saved label.
        return this.viewModel.processCreateCharacter(null, null, 0, this);
    }
}
