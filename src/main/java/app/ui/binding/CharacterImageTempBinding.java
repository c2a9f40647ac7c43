/*
 * Keeps a character image row's avatar, picture and gem cost views, with a ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of item_chat_character_image_temp.xml. */
public final class CharacterImageTempBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView avatarCharacter;

  public final ImageView image;

  public final AppCompatTextView gemCost;

  /**
   * Public and with no lookup: the caller finds the views itself and passes them in, and nothing
   * here checks them for null.
   */
  public CharacterImageTempBinding(
      ConstraintLayout rootView, ImageView avatarCharacter, ImageView image,
      AppCompatTextView gemCost) {
    this.rootView = rootView;
    this.avatarCharacter = avatarCharacter;
    this.image = image;
    this.gemCost = gemCost;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
