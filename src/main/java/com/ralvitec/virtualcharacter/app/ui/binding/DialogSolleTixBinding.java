/*
 * Holds the gem shop sheet's views as final fields so callers reach them without id lookups.
 * inflate builds the layout unattached, looks up each required view in a fixed order, and finds
 * the action button inside the watch-ad row rather than under the root. It then either returns a
 * complete binding or throws, naming the first id it could not find. getRoot hands back the top
 * LinearLayout.
 */
package com.ralvitec.virtualcharacter.app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;
import androidx.viewbinding.ViewBinding;

/** Views of the gem shop sheet (dialog_solle_tix); the watch-ad row is its own small binding. */
public final class DialogSolleTixBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView rcv;

  public final SubViewRewards subViewRewards;

  public final TextView btnCancel;

  public DialogSolleTixBinding(LinearLayout rootView, RecyclerView rcv, SubViewRewards subViewRewards,
      TextView btnCancel) {
    this.rootView = rootView;
    this.rcv = rcv;
    this.subViewRewards = subViewRewards;
    this.btnCancel = btnCancel;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /** The watch-ad row: its container and the button in it. */
  public static final class SubViewRewards {
    public final LinearLayout rootView;

    public final TextView action;

    public SubViewRewards(LinearLayout rootView, TextView action) {
      this.rootView = rootView;
      this.action = action;
    }
  }

  public static DialogSolleTixBinding inflate(LayoutInflater inflater) {
    // A null parent with attach false means the root comes back detached, and its layout params
    // are not resolved against any container.
    View rootView = inflater.inflate(R.layout.dialog_solle_tix, null, false);
    int id;
    // Any missing view breaks out of this labeled block while id still holds the id that failed,
    // so the code after the block can report exactly that view.
    missingId: {
      id = R.id.rcv;
      RecyclerView rcv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }
      id = R.id.subViewRewards;
      LinearLayout subViewRewards = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subViewRewards == null) {
        break missingId;
      }
      // The search starts at subViewRewards, so a view with this id elsewhere in the sheet does
      // not satisfy it.
      id = R.id.action;
      TextView action = (TextView) ViewBindings.findChildViewById(subViewRewards, id);
      if (action == null) {
        break missingId;
      }
      id = R.id.btnCancel;
      TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogSolleTixBinding((LinearLayout) rootView, rcv,
          new SubViewRewards(subViewRewards, action), btnCancel);
    }
    // For example, if rcv is absent, id is still R.id.rcv and the message carries that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
