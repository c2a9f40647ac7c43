/*
 * Holds references to one inflated layout: a root LinearLayout, an ImageView, a RecyclerView and a
 * TextView. Each is passed to the constructor and kept as a final field, and getRoot hands back
 * the root for display.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of dialog_language_character.xml. */
public final class DialogLanguageCharacterBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView close;

  public final RecyclerView rcv;

  public final TextView txtChatLanguage;

  public DialogLanguageCharacterBinding(
      LinearLayout rootView, ImageView close, RecyclerView rcv, TextView txtChatLanguage) {
    this.rootView = rootView;
    this.close = close;
    this.rcv = rcv;
    this.txtChatLanguage = txtChatLanguage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
