/*
 * Holds the views of view_floating_chat. inflate builds the layout, attaches it to the parent only
 * on request, and looks up the close text and the event image by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvitec.virtualcharacter.app.R;

import androidx.viewbinding.ViewBinding;

/** Views of view_floating_chat.xml: the chat event's image and its close button. */
public final class ViewFloatingChatBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView close;

  public final ImageView imgEventSale;

  public ViewFloatingChatBinding(ConstraintLayout root, TextView close, ImageView imgEventSale) {
    this.root = root;
    this.close = close;
    this.imgEventSale = imgEventSale;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ViewFloatingChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated detached, so attachToParent alone decides whether it is
    // attached; when that flag is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_floating_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's root must be a ConstraintLayout, or the cast throws. A missing id leaves its
    // field null instead of failing here.
    return new ViewFloatingChatBinding((ConstraintLayout) root, root.findViewById(R.id.close),
        root.findViewById(R.id.imgEventSale));
  }
}
