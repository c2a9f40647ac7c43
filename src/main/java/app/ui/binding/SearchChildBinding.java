package app.ui.binding;

import android.widget.ImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The search page's views as its listeners read them (search_child_fragment.xml, bound by
 * SearchChildFragmentBinding): the clear icon beside the search field, the results' pull-to-refresh
 * and the loading shimmer.
 */
public abstract class SearchChildBinding {
  public final ImageView clearIcon;

  public final SwipeRefreshLayout swipeRefresh;

  public final ShimmerFrameLayout shimmerContainer;

  public final LayoutShimmer layoutShimmer;

  /** The shimmer that runs while the results load. */
  public static final class LayoutShimmer {
    public final ShimmerFrameLayout shimmerFrame;

    public LayoutShimmer(ShimmerFrameLayout shimmerFrame) {
      this.shimmerFrame = shimmerFrame;
    }
  }

  protected SearchChildBinding(ImageView clearIcon, SwipeRefreshLayout swipeRefresh, ShimmerFrameLayout shimmerContainer) {
    this.clearIcon = clearIcon;
    this.swipeRefresh = swipeRefresh;
    this.shimmerContainer = shimmerContainer;
    this.layoutShimmer = new LayoutShimmer(shimmerContainer);
  }
}
