/*
 * Keeps typed references to one layout's ConstraintLayout root, its title and description text, a
 * step indicator image, a next Button and a BottomCropImageView. The constructor stores each and
 * getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.BottomCropImageView;

/**
 * Views of child_onboard_native_full_fragment_2.xml and child_onboard_native_full_fragment_3.xml.
 */
public final class OnboardChildBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView description;

  /**
   * image is typed as BottomCropImageView, so callers reach it as that class without a cast.
   */
  public final BottomCropImageView image;

  public final ImageView indicatorStep;

  public final Button next;

  public final TextView title;

  public OnboardChildBinding(
      ConstraintLayout rootView, TextView description, BottomCropImageView image,
      ImageView indicatorStep, Button next, TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.indicatorStep = indicatorStep;
    this.next = next;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
