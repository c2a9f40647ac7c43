/*
 * Holds a language list row's root, icon, selection mark and title as public final fields passed
 * in through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** Views of item_language.xml. */
public final class ItemLanguageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ic;

  public final ImageView select;

  public final TextView title;

  public ItemLanguageBinding(
      LinearLayout rootView, ImageView ic, ImageView select, TextView title) {
    this.rootView = rootView;
    this.ic = ic;
    this.select = select;
    this.title = title;
  }

  /**
   * Returns the LinearLayout root, typed as such so callers avoid a cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
