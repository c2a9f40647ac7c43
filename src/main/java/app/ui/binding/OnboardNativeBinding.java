/*
 * Binding for an onboarding page: a title, description, bottom-cropped image, step indicator and
 * next button, plus a FrameLayout container and a shimmer layout. inflate builds the tree from its
 * layout resource, checks every required child, and either returns a binding or throws naming the
 * first absent id. getRoot gives the ConstraintLayout root for the caller to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvitec.virtualcharacter.app.R;
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.BottomCropImageView;
import com.facebook.shimmer.ShimmerFrameLayout;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class OnboardNativeBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout containerNativeBig;

  public final TextView description;

  /**
   * BottomCropImageView is a custom view class, so the layout must declare that exact type for the
   * cast in inflate to succeed.
   */
  public final BottomCropImageView image;

  public final ImageView indicatorStep;

  public final TextView next;

  public final ShimmerFrameLayout shimmerContainerNativeBig;

  public final TextView title;

  public OnboardNativeBinding(ConstraintLayout rootView,
      FrameLayout containerNativeBig, TextView description,
      BottomCropImageView image, ImageView indicatorStep, TextView next,
      ShimmerFrameLayout shimmerContainerNativeBig, TextView title) {
    this.rootView = rootView;
    this.containerNativeBig = containerNativeBig;
    this.description = description;
    this.image = image;
    this.indicatorStep = indicatorStep;
    this.next = next;
    this.shimmerContainerNativeBig = shimmerContainerNativeBig;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static OnboardNativeBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and attachToRoot false, so the root is detached and gets no layout
    // parameters from a parent; the caller must add it to a hierarchy.
    View rootView = inflater.inflate(R.layout.child_onboard_native_full_fragment_1, null, false);
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // Each cast assumes the layout declares that child with this exact view type; a different
      // type throws ClassCastException instead of the missing-view error.
      id = R.id.container_native_big;
      FrameLayout containerNativeBig = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerNativeBig == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      BottomCropImageView image = (BottomCropImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.indicator_step;
      ImageView indicatorStep = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (indicatorStep == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.shimmer_container_native_big;
      ShimmerFrameLayout shimmerContainerNativeBig = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainerNativeBig == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // vp must be present for binding to succeed, but it is not passed to the constructor.
      id = R.id.vp;
      LinearLayout vp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new OnboardNativeBinding((ConstraintLayout) rootView, containerNativeBig, description,
          image, indicatorStep, next, shimmerContainerNativeBig, title);
    }
    // On failure the detached root is discarded, and the message carries the resource name of the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
