/*
 * Keeps the views of one For You card: the chat, close and favorite action buttons, the
 * character's image and video item views, its intro and name-and-age texts, and the tag list, all
 * under a ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of for_you_custom_view.xml. */
public final class CustomImageSwipeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageFilterView actionChatNow;

  public final ImageFilterView actionClose;

  public final ImageFilterView actionFavorite;

  public final ImageFilterView imageItemCharacter;

  public final TextView introlCharacter;

  public final RecyclerView listTag;

  public final TextView nameAndAgeCharacter;

  public final ImageFilterView videoItemCharacter;

  /**
   * Nothing here finds or checks the views. The caller passes the root and all eight children in
   * parameter order, and swapping two ImageFilterView arguments would compile but bind the wrong
   * view.
   */
  public CustomImageSwipeBinding(
      ConstraintLayout rootView, ImageFilterView actionChatNow, ImageFilterView actionClose,
      ImageFilterView actionFavorite, ImageFilterView imageItemCharacter, TextView introlCharacter,
      RecyclerView listTag, TextView nameAndAgeCharacter, ImageFilterView videoItemCharacter) {
    this.rootView = rootView;
    this.actionChatNow = actionChatNow;
    this.actionClose = actionClose;
    this.actionFavorite = actionFavorite;
    this.imageItemCharacter = imageItemCharacter;
    this.introlCharacter = introlCharacter;
    this.listTag = listTag;
    this.nameAndAgeCharacter = nameAndAgeCharacter;
    this.videoItemCharacter = videoItemCharacter;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
