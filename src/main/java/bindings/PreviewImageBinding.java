/*
 * Holds the image preview dialog's single ImageView. The private root is exposed only by getRoot,
 * typed as ConstraintLayout.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of dialog_preview_image.xml. */
public final class PreviewImageBinding implements binding.LayoutBinding {
  private final ConstraintLayout rootView;

  public final ImageView image;

  public PreviewImageBinding(ConstraintLayout rootView, ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
