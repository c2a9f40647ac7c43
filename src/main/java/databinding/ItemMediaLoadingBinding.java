/*
 * Binds a layout whose ConstraintLayout root holds one ImageView, urlLoading. bind finds it by id
 * and builds the binding, or throws naming urlLoading when it is absent.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;

/** Views of item_media_loading.xml. */
public final class ItemMediaLoadingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView urlLoading;

  public ItemMediaLoadingBinding(ConstraintLayout rootView, ImageView urlLoading) {
    this.rootView = rootView;
    this.urlLoading = urlLoading;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Looks up each view by id; the first one missing is named in the exception. */
  public static ItemMediaLoadingBinding bind(View rootView) {
    int id;
    // With a single required view the labeled block has one exit, so a break always leaves id
    // equal to R.id.urlLoading.
    missingId: {
      id = R.id.urlLoading;
      ImageView urlLoading = ViewBindings.findChildViewById(rootView, id);
      if (urlLoading == null) {
        break missingId;
      }

      // The root is cast, so it must be a ConstraintLayout.
      return new ItemMediaLoadingBinding((ConstraintLayout) rootView, urlLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
