/*
 * Pairs a FrameLayout root with the ViewPager2 it holds; getRoot returns the frame, so callers
 * attach the whole layout rather than just the pager.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import views.ViewRootBinding;

public final class FramePagerBinding implements ViewRootBinding {
  public final FrameLayout root;

  public final ViewPager2 pager;

  public FramePagerBinding(FrameLayout root, ViewPager2 pager) {
    this.root = root;
    this.pager = pager;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
