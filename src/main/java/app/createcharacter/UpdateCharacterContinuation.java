/*
 * Resumes processUpdateCharacter by calling it with null, null, 0 and this object. The label,
 * result and savedInt kept here carry the suspended call's state, while the arguments passed on
 * resume carry none.
 */
package app.createcharacter;

import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation wrapper for {@code processUpdateCharacter} in CreateCharacterViewModel. */
public final class UpdateCharacterContinuation extends ContinuationImpl {
    /**
     * An integer kept across the suspension for processUpdateCharacter to read back when it
     * resumes.
     */
    public int savedInt;
    public final CreateCharacterViewModel viewModel;
    public int labelFlags;
    public Object result;

    public UpdateCharacterContinuation(CreateCharacterViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.labelFlags |= Integer.MIN_VALUE;
        return viewModel.processUpdateCharacter(null, null, 0, this);
    }
}
