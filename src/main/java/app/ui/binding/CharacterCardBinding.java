/*
 * Finds a card layout's child views by ID in bind and wraps them in an immutable holder whose
 * getRoot returns the outer ConstraintLayout. bind checks the IDs in a fixed order and stops at
 * the first missing one, then turns that ID into its resource name for the exception message.
 * Callers that already hold the views can use the constructor directly, which skips every check.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvitec.virtualcharacter.app.R;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class CharacterCardBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final ImageFilterView ivCharacterImage;

  public final ImageFilterView ivCharacterVideo;

  public final TextView characterDescription;

  public final TextView characterName;

  public CharacterCardBinding(ConstraintLayout rootLayout,
      ImageFilterView ivCharacterImage, ImageFilterView ivCharacterVideo,
      TextView characterDescription, TextView characterName) {
    this.rootLayout = rootLayout;
    this.ivCharacterImage = ivCharacterImage;
    this.ivCharacterVideo = ivCharacterVideo;
    this.characterDescription = characterDescription;
    this.characterName = characterName;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Expects a view tree that is already inflated. All five IDs, the shadow view among them, must
   * resolve, or bind throws. The labeled block lets any failed check jump straight to the error
   * path below.
   */
  public static CharacterCardBinding bind(View rootLayout) {
    // Reassigned before each lookup, so after a break it still holds the ID of the view that came
    // back null.
    int id;
    missingId: {
      id = R.id.ivCharacterImage;
      ImageFilterView ivCharacterImage = (ImageFilterView) ViewBindings.findChildViewById(rootLayout, id);
      if (ivCharacterImage == null) {
        break missingId;
      }

      id = R.id.ivCharacterVideo;
      ImageFilterView ivCharacterVideo = (ImageFilterView) ViewBindings.findChildViewById(rootLayout, id);
      if (ivCharacterVideo == null) {
        break missingId;
      }

      id = R.id.shadowView;
      ImageFilterView shadowView = (ImageFilterView) ViewBindings.findChildViewById(rootLayout, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.tvCharacterDescription;
      TextView tvCharacterDescription = (TextView) ViewBindings.findChildViewById(rootLayout, id);
      if (tvCharacterDescription == null) {
        break missingId;
      }

      id = R.id.tvCharacterName;
      TextView tvCharacterName = (TextView) ViewBindings.findChildViewById(rootLayout, id);
      if (tvCharacterName == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after every child was found.
      return new CharacterCardBinding((ConstraintLayout) rootLayout, ivCharacterImage,
          ivCharacterVideo, tvCharacterDescription, tvCharacterName);
    }
    // getResourceName gives a string of the form package:id/entry, e.g. one ending in
    // id/tvCharacterName when the last lookup failed, so the NullPointerException names the view
    // instead of a bare integer.
    String missingId = rootLayout.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
