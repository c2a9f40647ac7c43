/*
 * Holds a character video chat row's views: the avatar image and the video's image, both given to
 * the constructor, while getRoot returns the row's ConstraintLayout that was passed in with them.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of item_chat_character_video.xml. */
public final class CharacterVideoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView avatarCharacter;

  public final ImageView image;

  public CharacterVideoBinding(
      ConstraintLayout rootView, ImageView avatarCharacter, ImageView image) {
    this.rootView = rootView;
    this.avatarCharacter = avatarCharacter;
    this.image = image;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
