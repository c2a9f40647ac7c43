/*
 * Holds the welcome-back layout's views. inflate builds the layout and passes its root to bind,
 * which finds the big container, its shimmer layout, the start text and the title by id, then
 * returns them with the ConstraintLayout root. bind also serves roots inflated by other code. The
 * lookups run in a fixed order, so when several views are missing only the first is reported.
 */
package com.ralvitec.virtualcharacter.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ralvitec.virtualcharacter.app.R;

/** Views of fragment_welcome_back.xml. */
public final class FragmentWelcomeBackBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout containerNativeBig;

  public final ShimmerFrameLayout shimmerContainerNativeBig;

  public final TextView start;

  public final TextView title;

  public FragmentWelcomeBackBinding(
      ConstraintLayout rootView, FrameLayout containerNativeBig,
      ShimmerFrameLayout shimmerContainerNativeBig, TextView start, TextView title) {
    this.rootView = rootView;
    this.containerNativeBig = containerNativeBig;
    this.shimmerContainerNativeBig = shimmerContainerNativeBig;
    this.start = start;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentWelcomeBackBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not turned into layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  public static FragmentWelcomeBackBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_welcome_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first one missing is named in the exception. */
  public static FragmentWelcomeBackBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so breaking out leaves it on the missing view; e.g. if
    // only start is absent, the two earlier lookups pass and the message names it in the form
    // "<package>:id/start".
    missingId: {
      id = R.id.container_native_big;
      FrameLayout containerNativeBig = ViewBindings.findChildViewById(rootView, id);
      if (containerNativeBig == null) {
        break missingId;
      }

      id = R.id.shimmer_container_native_big;
      ShimmerFrameLayout shimmerContainerNativeBig = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainerNativeBig == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type throws
      // ClassCastException here.
      return new FragmentWelcomeBackBinding(
          (ConstraintLayout) rootView, containerNativeBig, shimmerContainerNativeBig, start, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
