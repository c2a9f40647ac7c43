/*
 * Holds the views of the search child fragment layout and extends SearchChildBinding, handing it
 * the clear icon, the swipe-refresh layout and the shimmer container through super. inflate builds
 * the layout and passes its root to bind, which looks up all ten views by id in a fixed order and
 * calls the constructor with them. Eight views become public final fields here. This class keeps
 * no field for shimmerContainer or clearIcon, and swipeRefreshSearch goes both to super and to a
 * field of its own.
 */
package com.ralvitec.virtualcharacter.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ralvitec.virtualcharacter.app.R;
import app.ui.binding.SearchChildBinding;
import j3.LayoutBinding;

/** Views of search_child_fragment.xml. */
public final class SearchChildFragmentBinding extends SearchChildBinding implements LayoutBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout topContainer;

  public final ImageView icBack;

  public final EditText etSearch;

  public final TextView cancel;

  public final RecyclerView listAllCategory;

  public final FrameLayout contentView;

  public final SwipeRefreshLayout swipeRefreshSearch;

  public final RecyclerView listSearch;

  /**
   * Java requires the super call first, so the three views reach SearchChildBinding before any
   * field of this class is set.
   */
  public SearchChildFragmentBinding(ConstraintLayout rootView, LinearLayout topContainer, ImageView icBack, EditText etSearch, TextView cancel, RecyclerView listAllCategory, FrameLayout contentView, SwipeRefreshLayout swipeRefreshSearch, RecyclerView listSearch, ShimmerFrameLayout shimmerContainer, ImageView clearIcon) {
    super(clearIcon, swipeRefreshSearch, shimmerContainer);
    this.rootView = rootView;
    this.topContainer = topContainer;
    this.icBack = icBack;
    this.etSearch = etSearch;
    this.cancel = cancel;
    this.listAllCategory = listAllCategory;
    this.contentView = contentView;
    this.swipeRefreshSearch = swipeRefreshSearch;
    this.listSearch = listSearch;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SearchChildFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchChildFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent without attaching, so its layout params fit that parent.
    // It is attached by hand only when asked, and a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.search_child_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchChildFragmentBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id on the first missing view.
    // shimmerContainer and clearIcon are checked too, so the layout must contain them even though
    // only super receives them.
    missingId: {
      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) break missingId;
      id = R.id.icBack;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) break missingId;
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) break missingId;
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) break missingId;
      id = R.id.listAllCategory;
      RecyclerView listAllCategory = ViewBindings.findChildViewById(rootView, id);
      if (listAllCategory == null) break missingId;
      id = R.id.contentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) break missingId;
      id = R.id.swipeRefreshSearch;
      SwipeRefreshLayout swipeRefreshSearch = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshSearch == null) break missingId;
      id = R.id.listSearch;
      RecyclerView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) break missingId;
      id = R.id.shimmerContainer;
      ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) break missingId;
      id = R.id.clearIcon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) break missingId;
      // All ten lookups passed; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new SearchChildFragmentBinding((ConstraintLayout) rootView, topContainer, icBack, etSearch, cancel, listAllCategory, contentView, swipeRefreshSearch, listSearch, shimmerContainer, clearIcon);
    }
    // For example, a layout without clearIcon gets past the nine earlier checks and fails here
    // with a message ending ":id/clearIcon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
