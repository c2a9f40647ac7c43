/*
 * Reads one of two values from the fragment's arguments Bundle, chosen by index. Index 0 returns
 * the PersonaTag stored under TAG_SELECTED_FILTER; any other index returns the parcelable list
 * under LIST_TAG_FILTER.
 */
package app.observers;

import android.os.Bundle;

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag;
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildFragment;

import hi.ClickCallback;

public final class TagFilterSupplier implements ClickCallback {

    public final int index;
    public final SearchChildFragment fragment;

    public TagFilterSupplier(final SearchChildFragment fragment, final int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: {
                final Bundle arguments = fragment.getArguments();
                // Both branches return null when the fragment has no arguments, and Bundle lookups
                // also give null when the key is missing.
                return arguments != null ? (PersonaTag) arguments.getParcelable("TAG_SELECTED_FILTER") : null;
            }
            default: {
                final Bundle arguments = fragment.getArguments();
                return arguments != null ? arguments.getParcelableArrayList("LIST_TAG_FILTER") : null;
            }
        }
    }
}
