package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvitec.virtualcharacter.app.R;
import com.google.android.gms.internal.play_billing.f2_2;

import j3.a_2;

/**
 * Final references to a character card's image, video, description and name views.
 */
public final class CharacterCardBinding implements a_2 {
  public final ConstraintLayout rootView;

  public final ImageFilterView characterImage;

  public final ImageFilterView characterVideo;

  public final TextView characterDescription;

  public final TextView characterName;

  public CharacterCardBinding(ConstraintLayout rootView,
      ImageFilterView characterImage, ImageFilterView characterVideo,
      TextView characterDescription, TextView characterName) {
    this.rootView = rootView;
    this.characterImage = characterImage;
    this.characterVideo = characterVideo;
    this.characterDescription = characterDescription;
    this.characterName = characterName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Five views are required, checked in the order ivCharacterImage, ivCharacterVideo, shadowView,
   * tvCharacterDescription, tvCharacterName. The first missing one is named in the exception.
   */
  public static CharacterCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivCharacterImage;
      ImageFilterView ivCharacterImage = (ImageFilterView) f2_2.o(id, rootView);
      if (ivCharacterImage == null) {
        break missingId;
      }

      id = R.id.ivCharacterVideo;
      ImageFilterView ivCharacterVideo = (ImageFilterView) f2_2.o(id, rootView);
      if (ivCharacterVideo == null) {
        break missingId;
      }

      // shadowView must exist for binding to succeed, but it is not passed to the constructor.
      id = R.id.shadowView;
      ImageFilterView shadowView = (ImageFilterView) f2_2.o(id, rootView);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.tvCharacterDescription;
      TextView tvCharacterDescription = (TextView) f2_2.o(id, rootView);
      if (tvCharacterDescription == null) {
        break missingId;
      }

      id = R.id.tvCharacterName;
      TextView tvCharacterName = (TextView) f2_2.o(id, rootView);
      if (tvCharacterName == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, or the cast throws ClassCastException.
      return new CharacterCardBinding((ConstraintLayout) rootView, ivCharacterImage,
          ivCharacterVideo, tvCharacterDescription, tvCharacterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
