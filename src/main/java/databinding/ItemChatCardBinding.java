/*
 * Binds one row layout: a ConstraintLayout root with an avatar image, a pin image, and four
 * TextViews for level, message, name and time. bind finds the six children by id in a fixed order
 * and either builds the binding or throws, naming the first one absent. getRoot returns the root
 * passed to bind.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;

/** Views of item_chat_card.xml. */
public final class ItemChatCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivAvatar;

  public final ImageView ivPinIcon;

  public final TextView tvLevel;

  public final TextView tvMessage;

  public final TextView tvName;

  public final TextView tvTimestamp;

  public ItemChatCardBinding(
      ConstraintLayout rootView, ImageView ivAvatar, ImageView ivPinIcon, TextView tvLevel,
      TextView tvMessage, TextView tvName, TextView tvTimestamp) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivPinIcon = ivPinIcon;
    this.tvLevel = tvLevel;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Looks up each view by id; the first one missing is named in the exception. */
  public static ItemChatCardBinding bind(View rootView) {
    int id;
    // Example: if ivPinIcon is missing, ivAvatar is found, id becomes R.id.ivPinIcon and the null
    // check breaks out. The exception then names ivPinIcon, and tvLevel and the later views are
    // never looked up.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivPinIcon;
      ImageView ivPinIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPinIcon == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or the cast throws ClassCastException after
      // all six lookups succeed.
      return new ItemChatCardBinding(
          (ConstraintLayout) rootView, ivAvatar, ivPinIcon, tvLevel, tvMessage, tvName, tvTimestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
