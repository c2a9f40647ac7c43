/*
 * View binding for an avatar list item. bind looks up the item's required children under a
 * ConstraintLayout root and keeps two image views, or throws if any child is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvitec.virtualcharacter.app.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class AvatarItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView avatarCharacter;

  public final ImageView image;

  public AvatarItemBinding(ConstraintLayout rootView,
      ImageView avatarCharacter, ImageView image) {
    this.rootView = rootView;
    this.avatarCharacter = avatarCharacter;
    this.image = image;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The root passed in must itself be a ConstraintLayout, as the final cast requires.
   */
  public static AvatarItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    // Leaving the labelled block with break skips the constructor, and id then still holds the
    // last id tried, which is the one reported.
    missingId: {
      id = R.id.avatar_character;
      ImageView avatarCharacter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarCharacter == null) {
        break missingId;
      }

      // cv_avatar and cv_image must exist, but they are not stored in the binding.
      id = R.id.cv_avatar;
      MaterialCardView cvAvatar = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cvAvatar == null) {
        break missingId;
      }

      id = R.id.cv_image;
      MaterialCardView cvImage = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new AvatarItemBinding((ConstraintLayout) rootView, avatarCharacter, image);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
