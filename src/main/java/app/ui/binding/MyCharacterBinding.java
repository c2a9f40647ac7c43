/*
 * Plain holder for a character row's views plus an int variant, all stored as passed by the
 * constructor with no lookup or null check.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Views of item_my_character.xml (one of the user's characters), as MixedListAdapter looks them up. */
public final class MyCharacterBinding implements ViewBinding {
  public final ViewGroup root;
  public final View menuButton;
  public final View image;
  public final TextView description;
  public final TextView name;
  /**
   * Kept exactly as passed; this class neither reads nor bounds it.
   */
  public final int variant;

  public MyCharacterBinding(ViewGroup root, View menuButton, View image, TextView description,
      TextView name, int variant) {
    this.root = root;
    this.menuButton = menuButton;
    this.image = image;
    this.description = description;
    this.name = name;
    this.variant = variant;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
