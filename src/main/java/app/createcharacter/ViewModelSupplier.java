/*
 * Supplies one CreateCharacterViewModel value on demand: mode 0 returns isAutoGenImageOf and any
 * other mode returns gemGenImageOf, read afresh at each invoke.
 */
package app.createcharacter;

import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel;

import kotlin.jvm.functions.Function0;

public final class ViewModelSupplier implements Function0 {

    public final int mode;

    public final CreateCharacterViewModel viewModel;

    public ViewModelSupplier(CreateCharacterViewModel createCharacterViewModel, int i) {
        this.mode = i;
        this.viewModel = createCharacterViewModel;
    }

    @Override
    public final Object invoke() {
        final int i = this.mode;
        CreateCharacterViewModel createCharacterViewModel = this.viewModel;
        // Modes 1, 2 and -1 all take the second branch; the result is whatever the static accessor
        // returns at call time.
        switch (i) {
            case 0:
                return CreateCharacterViewModel.isAutoGenImageOf(createCharacterViewModel);
            default:
                return CreateCharacterViewModel.gemGenImageOf(createCharacterViewModel);
        }
    }
}
