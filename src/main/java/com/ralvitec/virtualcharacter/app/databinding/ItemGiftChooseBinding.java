/*
 * Holds the views of one gift row. The caller inflates the item layout itself and passes the root
 * to bind, which finds the gemUse text, the image and the title and returns them with the
 * LinearLayout root. This class has no inflate method, so it only wraps a view built elsewhere.
 */
package com.ralvitec.virtualcharacter.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;

/** Views of item_gift_choose.xml. */
public final class ItemGiftChooseBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView gemUse;

  public final ImageView image;

  public final TextView title;

  public ItemGiftChooseBinding(
      LinearLayout rootView, TextView gemUse, ImageView image, TextView title) {
    this.rootView = rootView;
    this.gemUse = gemUse;
    this.image = image;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Looks up each view by id; the first one missing is named in the exception. */
  public static ItemGiftChooseBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.gemUse;
      TextView gemUse = ViewBindings.findChildViewById(rootView, id);
      if (gemUse == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemGiftChooseBinding((LinearLayout) rootView, gemUse, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
