/*
 * Holds the onboarding layout's views: the root FrameLayout that getRoot returns and the
 * ViewPager2 inside it, both set once by the constructor and never reassigned.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/** Views of fragment_onboard_native_full.xml. */
public final class OnboardNativeFullBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ViewPager2 vp;

  public OnboardNativeFullBinding(FrameLayout rootView, ViewPager2 vp) {
    this.rootView = rootView;
    this.vp = vp;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
