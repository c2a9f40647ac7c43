/*
 * Holds the onboarding screen's views in final fields set once by the constructor from its
 * arguments, with no lookup or null check. These include the pager, the step indicator, the next
 * button and the ad containers, each with a shimmer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.facebook.shimmer.ShimmerFrameLayout;

/** Views of fragment_onboard.xml. */
public final class OnboardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any use beyond the View API needs a cast by the caller.
   */
  public final View adAppIcon;

  public final FrameLayout containerBanner;

  public final FrameLayout containerNativeBig;

  public final FrameLayout containerNativeSmall;

  public final ImageView indicatorStep;

  public final TextView next;

  public final ShimmerFrameLayout shimmerContainerNativeBig;

  public final ShimmerFrameLayout shimmerContainerNativeSmall;

  public final ViewPager2 vp;

  /**
   * Three FrameLayout and two ShimmerFrameLayout parameters sit side by side, so arguments swapped
   * among them still compile; the order must follow the field list.
   */
  public OnboardBinding(ConstraintLayout rootView, View adAppIcon, FrameLayout containerBanner,
      FrameLayout containerNativeBig, FrameLayout containerNativeSmall, ImageView indicatorStep,
      TextView next, ShimmerFrameLayout shimmerContainerNativeBig,
      ShimmerFrameLayout shimmerContainerNativeSmall, ViewPager2 vp) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.containerBanner = containerBanner;
    this.containerNativeBig = containerNativeBig;
    this.containerNativeSmall = containerNativeSmall;
    this.indicatorStep = indicatorStep;
    this.next = next;
    this.shimmerContainerNativeBig = shimmerContainerNativeBig;
    this.shimmerContainerNativeSmall = shimmerContainerNativeSmall;
    this.vp = vp;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
