/*
 * Kotlin no-argument action that asks the fragment's character view model to delete the character
 * whose id was captured at construction, and returns Unit.
 */
package app.mycharacter.glue;

import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeleteCharacterAction implements Function0 {

    public final MyCharacterFragment fragment;
    public final int characterId;

    public DeleteCharacterAction(MyCharacterFragment fragment, int characterId) {
        this.fragment = fragment;
        this.characterId = characterId;
    }

    @Override
    public final Object invoke() {
        // The id field is final, so each instance deletes the same character on every call.
        int i = this.characterId;
        this.fragment.getCharacterViewModel().deleteCharacter(i);
        return Unit.INSTANCE;
    }
}
