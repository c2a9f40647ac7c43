/*
 * Keeps the views of the chat character error row (the avatar, the message frame and its text, and
 * a refresh icon) as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of item_chat_character_error.xml. */
public final class ItemChatCharacterErrorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView avatar;

  public final FrameLayout layoutMessage;

  public final TextView message;

  public final ImageView refresh;

  /**
   * Takes views already found by its caller and stores them as given, with no lookup or null
   * check.
   */
  public ItemChatCharacterErrorBinding(
      ConstraintLayout rootView, ImageView avatar, FrameLayout layoutMessage, TextView message,
      ImageView refresh) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.layoutMessage = layoutMessage;
    this.message = message;
    this.refresh = refresh;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
