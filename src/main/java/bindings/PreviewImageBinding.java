package bindings;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of dialog_preview_image.xml. */
public final class PreviewImageBinding implements ViewBinding {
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
