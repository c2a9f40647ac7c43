/*
 * Forwards edits of one create-character form field to the fragment's view model, with the mode
 * chosen at construction picking the field. Only afterTextChanged acts: it converts the whole
 * Editable to a String and passes it to one setter, looking the view model up through the fragment
 * on every edit. beforeTextChanged and onTextChanged return without effect for every mode, and the
 * private changedStep methods have empty bodies.
 */
package app.createcharacter;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterFragment;

public final class FormTextWatcher implements TextWatcher {

    /**
     * 0 name, 1 age, 2 intro, 3 personality, 4 language, 5 relationship, 6 preview; any other
     * value, including negatives, selects the avatar description.
     */
    public final int mode;

    public final CreateCharacterFragment fragment;

    /**
     * The fragment must return a view model from getViewModel whenever text changes, because the
     * view model is not cached here.
     */
    public FormTextWatcher(CreateCharacterFragment createCharacterFragment, int i) {
        this.mode = i;
        this.fragment = createCharacterFragment;
    }

    private final void changedStep1(int start, int count, int after, CharSequence s) {
    }

    private final void changedStep10(int start, int count, int after, CharSequence s) {
    }

    private final void changedStep11(int start, int count, int after, CharSequence s) {
    }

    private final void changedStep12(int start, int count, int after, CharSequence s) {
    }

    private final void changedStep13(int start, int count, int after, CharSequence s) {
    }

    private final void changedStep14(int start, int count, int after, CharSequence s) {
    }

    private final void changedStep15(int start, int count, int after, CharSequence s) {
    }

    private final void changedStep16(int start, int count, int after, CharSequence s) {
    }

    private final void changedStep2(int start, int count, int after, CharSequence s) {
    }

    private final void changedStep3(int start, int count, int after, CharSequence s) {
    }

    private final void changedStep4(int start, int count, int after, CharSequence s) {
    }

    private final void changedStep5(int start, int count, int after, CharSequence s) {
    }

    private final void changedStep6(int start, int count, int after, CharSequence s) {
    }

    private final void changedStep7(int start, int count, int after, CharSequence s) {
    }

    private final void changedStep8(int start, int count, int after, CharSequence s) {
    }

    private final void changedStep9(int start, int count, int after, CharSequence s) {
    }

    /**
     * Sends the full current text, not the changed range; typing "Al" and then "i" in the name
     * field calls onNameChanged with "Al" and then "Ali".
     */
    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        switch (this.mode) {
            case 0:
                // String.valueOf on a null Editable yields the text "null" rather than throwing.
                this.fragment.getViewModel().onNameChanged(String.valueOf(s));
                return;
            case 1:
                this.fragment.getViewModel().onAgeChanged(String.valueOf(s));
                return;
            case 2:
                this.fragment.getViewModel().onIntroChanged(String.valueOf(s));
                return;
            case 3:
                this.fragment.getViewModel().onPersonalityChanged(String.valueOf(s));
                return;
            case 4:
                this.fragment.getViewModel().onLanguageChanged(String.valueOf(s));
                return;
            case 5:
                this.fragment.getViewModel().onRelationshipChanged(String.valueOf(s));
                return;
            case 6:
                this.fragment.getViewModel().onPreviewChanged(String.valueOf(s));
                return;
            // Mode 7 and any value outside 0 to 6 land here.
            default:
                this.fragment.getViewModel().onAvatarDescription(String.valueOf(s));
                return;
        }
    }

    /**
     * The pre-change and in-change hooks both ignore their arguments in every mode; the mode
     * switch changes nothing here.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            default:
                return;
        }
    }
}
