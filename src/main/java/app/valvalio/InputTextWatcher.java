/*
 * Reflects whether an input is empty in one control of the screen it was made for: the send button
 * for kind 0, the clear icon otherwise. The fragment is cast at every callback, so a wrong
 * fragment type fails on the first text change, not when the watcher is built.
 */
package app.valvalio;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.ralvitec.virtualcharacter.app.R;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment;
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildFragment;

import app.ui.binding.SearchChildBinding;
import app.ui.binding.VideoGenerationBinding;
import app.ui.bottomsheet.BaseFragment;

/**
 * One watcher for two screens. Kind 0 drives the chat send button and needs a ValvaLioFragment; any
 * other kind drives the search clear icon and needs a SearchChildFragment. A mismatch throws
 * ClassCastException.
 */
public final class InputTextWatcher implements TextWatcher {
    public final int $kind;
    public final BaseFragment fragment;

    public InputTextWatcher(BaseFragment baseFragment, int kind) {
        this.$kind = kind;
        this.fragment = baseFragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.$kind) {
            case 0:
                // A null Editable counts as empty. With text the send icon is fully opaque,
                // enabled and shows the on image; when empty it is half transparent and disabled.
                boolean isEmpty = s == null || s.length() == 0;
                float f = 0.5f;
                boolean isInputHasText = !isEmpty;
                ImageView setRequest = ((VideoGenerationBinding) ((ValvaLioFragment) this.fragment).getBinding()).footerIcon;
                if (isInputHasText) {
                    f = 1.0f;
                }
                setRequest.setAlpha(f);
                setRequest.setEnabled(isInputHasText);
                setRequest.setImageResource(isInputHasText ? R.drawable.ic_send_message_on : R.drawable.ic_send_message);
                return;
            default:
                BaseFragment searchFragment = (SearchChildFragment) this.fragment;
                Editable editable = s;
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden clear icon keeps its
                // space in the layout.
                if (editable != null && editable.length() != 0) {
                    ((SearchChildBinding) searchFragment.getBinding()).clearIcon.setVisibility(0);
                } else {
                    ((SearchChildBinding) searchFragment.getBinding()).clearIcon.setVisibility(4);
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Neither kind needs the text before the change.
        switch (this.$kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Kind 0 ignores this callback and updates only in afterTextChanged; the search kind sets
        // the clear icon here and again in afterTextChanged by the same rule, so both callbacks
        // leave it in one state.
        switch (this.$kind) {
            case 0:
                break;
            default:
                BaseFragment searchFragment = (SearchChildFragment) this.fragment;
                CharSequence charSequence2 = charSequence;
                if (charSequence2 == null || charSequence2.length() == 0) {
                    ((SearchChildBinding) searchFragment.getBinding()).clearIcon.setVisibility(4);
                    break;
                } else {
                    ((SearchChildBinding) searchFragment.getBinding()).clearIcon.setVisibility(0);
                    break;
                }
        }
    }
}
