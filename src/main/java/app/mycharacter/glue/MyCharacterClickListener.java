/*
 * Click listener for the my-character screen whose fixed index picks the action: go back, or open
 * the create character destination.
 */
package app.mycharacter.glue;

import android.view.View;

import com.ralvitec.virtualcharacter.app.R;
import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterFragment;

import app.helpers.NavExtensionsKt;

public final class MyCharacterClickListener implements View.OnClickListener {

    public final int clickIndex;
    public final MyCharacterFragment fragment;

    public MyCharacterClickListener(MyCharacterFragment fragment, int clickIndex) {
        this.clickIndex = clickIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 goes back through the activity's back dispatcher; index 1 and any other value
        // navigate to createCharacterFragment, passing two nulls and 14.
        switch (clickIndex) {
            case 0:
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                NavExtensionsKt.navigateWithDefaults(this.fragment, R.id.createCharacterFragment, null, null, 14);
                break;
            default:
                NavExtensionsKt.navigateWithDefaults(this.fragment, R.id.createCharacterFragment, null, null, 14);
                break;
        }
    }
}
