package com.ralvitec.virtualcharacter.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;

/** Views of search_child_fragment.xml. */
public final class SearchChildFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView cancel;

  public final EditText etSearch;

  public final ImageView icBack;

  public final RecyclerView listAllCategory;

  public final RecyclerView listSearch;

  public final SwipeRefreshLayout swipeRefreshSearch;

  public SearchChildFragmentBinding(
      ConstraintLayout rootView, TextView cancel, EditText etSearch, ImageView icBack,
      RecyclerView listAllCategory, RecyclerView listSearch, SwipeRefreshLayout swipeRefreshSearch) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.etSearch = etSearch;
    this.icBack = icBack;
    this.listAllCategory = listAllCategory;
    this.listSearch = listSearch;
    this.swipeRefreshSearch = swipeRefreshSearch;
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
    View root = inflater.inflate(R.layout.search_child_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each view by id; the first one missing is named in the exception. */
  public static SearchChildFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.icBack;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.listAllCategory;
      RecyclerView listAllCategory = ViewBindings.findChildViewById(rootView, id);
      if (listAllCategory == null) {
        break missingId;
      }

      id = R.id.listSearch;
      RecyclerView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
        break missingId;
      }

      id = R.id.swipeRefreshSearch;
      SwipeRefreshLayout swipeRefreshSearch = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshSearch == null) {
        break missingId;
      }

      return new SearchChildFragmentBinding(
          (ConstraintLayout) rootView, cancel, etSearch, icBack, listAllCategory, listSearch,
          swipeRefreshSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
