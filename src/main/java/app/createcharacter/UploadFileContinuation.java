/*
 * Keeps the state of a suspended processUploadFileToGCS call. When resumed, it stores the result
 * and calls that method again with null for both value arguments.
 */
package app.createcharacter;

import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation wrapper for {@code processUploadFileToGCS} in CreateCharacterViewModel. */
public final class UploadFileContinuation extends ContinuationImpl {
    public final CreateCharacterViewModel viewModel;
    public int labelFlags;
    public Object result;

    public UploadFileContinuation(CreateCharacterViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of labelFlags marks this call as a resume, so processUploadFileToGCS reads
        // its label and result from this object.
        this.labelFlags |= Integer.MIN_VALUE;
        return viewModel.processUploadFileToGCS(null, null, this);
    }
}
