/*
 * Holds the views of the language-first layout for a fragment. inflate builds the layout and hands
 * its root to bind, which finds the four child views by id and packs them with the
 * ConstraintLayout root into the binding. bind can also be called on a root inflated elsewhere.
 * The fields are final and set once in the constructor, so a binding always points at the views
 * found when bind ran.
 */
package com.ralvitec.virtualcharacter.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;

/** Views of fragment_language_first.xml. */
public final class FragmentLanguageFirstBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout containerNative;

  public final TextView done;

  public final TextView lblLanguage;

  public final RecyclerView rcv;

  public FragmentLanguageFirstBinding(
      ConstraintLayout rootView, FrameLayout containerNative, TextView done, TextView lblLanguage,
      RecyclerView rcv) {
    this.rootView = rootView;
    this.containerNative = containerNative;
    this.done = done;
    this.lblLanguage = lblLanguage;
    this.rcv = rcv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentLanguageFirstBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLanguageFirstBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it; attaching is done by
    // hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_language_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first one missing is named in the exception. */
  public static FragmentLanguageFirstBinding bind(View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the error path with id still holding the
    // view that was not found.
    missingId: {
      id = R.id.container_native;
      FrameLayout containerNative = ViewBindings.findChildViewById(rootView, id);
      if (containerNative == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.lbl_language;
      TextView lblLanguage = ViewBindings.findChildViewById(rootView, id);
      if (lblLanguage == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      return new FragmentLanguageFirstBinding(
          (ConstraintLayout) rootView, containerNative, done, lblLanguage, rcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
