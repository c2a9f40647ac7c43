/*
 * Keeps an onboarding page's title, description and bottom-cropped image under a LinearLayout
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.BottomCropImageView;

/** Views of fragment_child_onboard.xml. */
public final class ChildOnboardBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView description;

  public final BottomCropImageView image;

  public final TextView title;

  /**
   * Takes views the caller has already found. Nothing here looks them up or rejects a null one, so
   * getRoot returns whatever root was passed.
   */
  public ChildOnboardBinding(
      LinearLayout rootView, TextView description, BottomCropImageView image, TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
