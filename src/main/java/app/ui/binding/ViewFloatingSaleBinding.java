/*
 * Keeps a ConstraintLayout root and its one ImageView as final fields; getRoot returns the layout,
 * so callers can attach the whole view tree at once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvitec.virtualcharacter.app.R;

import views.ViewRootBinding;

public final class ViewFloatingSaleBinding implements ViewRootBinding {
  public final ConstraintLayout root;

  public final ImageView image;

  public ViewFloatingSaleBinding(ConstraintLayout root, ImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static ViewFloatingSaleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_floating_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ViewFloatingSaleBinding((ConstraintLayout) root, root.findViewById(R.id.image));
  }
}
