/*
 * One click-listener class serves two actions of SearchChildFragment, chosen by index. Index 0
 * logs a clear_search click and empties the search field when it holds text. Any other index sends
 * a back press to the host activity's dispatcher.
 */
package app.observers;

import android.text.Editable;
import android.view.View;

import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildFragment;
import com.core.adslib.sdk.ads.tracking.event.Tracking;

import com.ralvitec.virtualcharacter.app.databinding.SearchChildFragmentBinding;

import app.ui.bottomsheet.BaseFragment;

public final class SearchChildClickListener implements View.OnClickListener {

    public final int index;
    public final SearchChildFragment fragment;

    public SearchChildClickListener(final SearchChildFragment fragment, final int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (index) {
            case 0: {
                Tracking.logClickButton("clear_search");
                final BaseFragment baseFragment = fragment;
                // String.valueOf turns a null Editable into "null", whose length is 4, so the null
                // check on the text below still decides whether clear runs.
                final int length = String.valueOf(((SearchChildFragmentBinding) baseFragment.getBinding()).etSearch.getText()).length();
                if (length > 0) {
                    final Editable text = ((SearchChildFragmentBinding) baseFragment.getBinding()).etSearch.getText();
                    if (text != null) {
                        text.clear();
                    }
                }
                return;
            }
            default: {
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when the click arrives.
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }
}
