/*
 * Holds the views of the full-screen native placeholder layout, each stored once by the
 * constructor in a final field; getRoot hands back the root FrameLayout for attaching.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;

/** Views of shimmer_adsnative_google_full_screen.xml. */
public final class ShimmerNativeFullBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView close;

  public final FrameLayout containerNative;

  /**
   * Kept apart from containerNative, so code can reach the shimmer placeholder and the native
   * container one at a time.
   */
  public final ShimmerFrameLayout shimmerContainerNative;

  public ShimmerNativeFullBinding(
      FrameLayout rootView, ImageView close, FrameLayout containerNative,
      ShimmerFrameLayout shimmerContainerNative) {
    this.rootView = rootView;
    this.close = close;
    this.containerNative = containerNative;
    this.shimmerContainerNative = shimmerContainerNative;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
