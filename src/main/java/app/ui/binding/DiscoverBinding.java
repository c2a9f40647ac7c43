/*
 * Finds and keeps the Discover tab's views: the toolbar, title and gem frame, the included gem
 * header, the search and filter buttons, the category and search lists, the pull-to-refresh
 * layout, the shimmer placeholder, the empty text and the scroll-to-top button. Both inflate forms
 * end in bind, which checks each of the twelve children in a fixed order. It either returns the
 * binding or throws, naming the first child that is missing. The constructor is private.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralvitec.virtualcharacter.app.R;

/** Views of discover_fragment.xml, the Discover tab. */
public final class DiscoverBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final RelativeLayout toolBar;

  public final TextView tvTitle;

  public final FrameLayout frGems;

  /**
   * The included header is held as its own binding, so its inner views are reached through it.
   */
  public final GemsBinding layoutHeader;

  public final Button btnSearch;

  public final Button filterCategory;

  public final RecyclerView listAllCategory;

  public final SwipeRefreshLayout swipeRefreshSearch;

  public final RecyclerView listSearch;

  public final ShimmerFrameLayout frShimmer;

  public final TextView layoutEmpty;

  public final FloatingActionButton fabScrollToTop;

  private DiscoverBinding(ConstraintLayout rootView, RelativeLayout toolBar, TextView tvTitle, FrameLayout frGems, GemsBinding layoutHeader, Button btnSearch, Button filterCategory, RecyclerView listAllCategory, SwipeRefreshLayout swipeRefreshSearch, RecyclerView listSearch, ShimmerFrameLayout frShimmer, TextView layoutEmpty, FloatingActionButton fabScrollToTop) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.tvTitle = tvTitle;
    this.frGems = frGems;
    this.layoutHeader = layoutHeader;
    this.btnSearch = btnSearch;
    this.filterCategory = filterCategory;
    this.listAllCategory = listAllCategory;
    this.swipeRefreshSearch = swipeRefreshSearch;
    this.listSearch = listSearch;
    this.frShimmer = frShimmer;
    this.layoutEmpty = layoutEmpty;
    this.fabScrollToTop = fabScrollToTop;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attach, so the root gets no layout params from a
   * container.
   */
  public static DiscoverBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DiscoverBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, with parent only supplying layout params.
    // Attaching is done by hand below, so bind always gets the layout's own root rather than the
    // parent. With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.discover_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DiscoverBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolBar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) break missingId;
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) break missingId;
      id = R.id.frGems;
      FrameLayout frGems = ViewBindings.findChildViewById(rootView, id);
      if (frGems == null) break missingId;
      // Unlike the other children, this one is found as a plain View and handed to
      // GemsBinding.bind, so only its presence is checked here.
      id = R.id.layoutHeader;
      View layoutHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderView == null) break missingId;
      GemsBinding layoutHeader = GemsBinding.bind(layoutHeaderView);
      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) break missingId;
      id = R.id.filterCategory;
      Button filterCategory = ViewBindings.findChildViewById(rootView, id);
      if (filterCategory == null) break missingId;
      id = R.id.listAllCategory;
      RecyclerView listAllCategory = ViewBindings.findChildViewById(rootView, id);
      if (listAllCategory == null) break missingId;
      id = R.id.swipeRefreshSearch;
      SwipeRefreshLayout swipeRefreshSearch = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshSearch == null) break missingId;
      id = R.id.listSearch;
      RecyclerView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) break missingId;
      id = R.id.frShimmer;
      ShimmerFrameLayout frShimmer = ViewBindings.findChildViewById(rootView, id);
      if (frShimmer == null) break missingId;
      id = R.id.layoutEmpty;
      TextView layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) break missingId;
      id = R.id.fabScrollToTop;
      FloatingActionButton fabScrollToTop = ViewBindings.findChildViewById(rootView, id);
      if (fabScrollToTop == null) break missingId;
      // Reaching this line means all twelve children were found. The root is cast to
      // ConstraintLayout, so a root of another type throws ClassCastException.
      return new DiscoverBinding((ConstraintLayout) rootView, toolBar, tvTitle, frGems, layoutHeader, btnSearch, filterCategory, listAllCategory, swipeRefreshSearch, listSearch, frShimmer, layoutEmpty, fabScrollToTop);
    }
    // id still holds the ID of the lookup that failed. For example, a layout lacking listSearch
    // fails with that view's resource name after the eight lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
