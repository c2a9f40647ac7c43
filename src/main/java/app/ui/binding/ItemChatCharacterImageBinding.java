/*
 * Holds the views of a chat image row as public final fields filled once by the constructor. These
 * are the character avatar, the image, the image-to-video card with its icon, and two unlock rows:
 * one with a gem cost text, one with its own label for unlocking all photos.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/** Views of item_chat_character_image.xml. */
public final class ItemChatCharacterImageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView avatarCharacter;

  public final ImageView icImageToVideo;

  public final ImageView image;

  public final MaterialCardView imageToVideo;

  public final LinearLayout layoutUnlock;

  public final AppCompatTextView tvGemCost;

  public final TextView txtUnlockAllPhotos;

  public final LinearLayout unlockAllPhotos;

  /**
   * Stores the nine arguments as given; nothing here looks up or checks views, so the caller
   * decides where they come from.
   */
  public ItemChatCharacterImageBinding(
      ConstraintLayout rootView, ImageView avatarCharacter, ImageView icImageToVideo,
      ImageView image, MaterialCardView imageToVideo, LinearLayout layoutUnlock,
      AppCompatTextView tvGemCost, TextView txtUnlockAllPhotos, LinearLayout unlockAllPhotos) {
    this.rootView = rootView;
    this.avatarCharacter = avatarCharacter;
    this.icImageToVideo = icImageToVideo;
    this.image = image;
    this.imageToVideo = imageToVideo;
    this.layoutUnlock = layoutUnlock;
    this.tvGemCost = tvGemCost;
    this.txtUnlockAllPhotos = txtUnlockAllPhotos;
    this.unlockAllPhotos = unlockAllPhotos;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
