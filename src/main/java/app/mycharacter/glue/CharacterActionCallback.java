/*
 * Kotlin no-argument action for one character row. It logs a button click, then asks the character
 * view model to edit or delete the stored response, chosen by a fixed index.
 */
package app.mycharacter.glue;

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse;
import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterFragment;
import com.core.adslib.sdk.ads.tracking.event.Tracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CharacterActionCallback implements Function0 {

    public final int actionIndex;
    public final MyCharacterFragment fragment;
    public final DataListCharacterResponse response;

    public CharacterActionCallback(MyCharacterFragment fragment, DataListCharacterResponse response, int actionIndex) {
        this.actionIndex = actionIndex;
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        // Index 0 logs "edit_character" and calls onEditClicked; every other index logs
        // "delete_character" and calls onDeleteClicked. The log always comes before the view model
        // call.
        switch (actionIndex) {
            case 0:
                Tracking.logClickButton("edit_character");
                this.fragment.getCharacterViewModel().onEditClicked(this.response);
                break;
            default:
                Tracking.logClickButton("delete_character");
                this.fragment.getCharacterViewModel().onDeleteClicked(this.response);
                break;
        }
        return Unit.INSTANCE;
    }
}
