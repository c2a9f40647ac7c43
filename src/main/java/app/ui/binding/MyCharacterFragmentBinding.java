/*
 * Holds the character-list fragment's views in final fields that the constructor fills from its
 * arguments without any lookup or null check. The root is private and reached only through
 * getRoot, which returns it typed as ConstraintLayout so callers need no cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Views of mycharacter_fragment.xml. */
public final class MyCharacterFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView back;

  public final AppCompatButton btnCreateNew;

  public final ConstraintLayout emptyStateContainer;

  public final FloatingActionButton fabCreateCharacter;

  public final RecyclerView listChat;

  public final ProgressBar progressBar;

  public final LinearLayout toolBar;

  /**
   * Parameters follow the field order; rootView and emptyStateContainer are both ConstraintLayout,
   * so swapping those two arguments still compiles and would bind the wrong views.
   */
  public MyCharacterFragmentBinding(
      ConstraintLayout rootView, ImageView back, AppCompatButton btnCreateNew,
      ConstraintLayout emptyStateContainer, FloatingActionButton fabCreateCharacter,
      RecyclerView listChat, ProgressBar progressBar, LinearLayout toolBar) {
    this.rootView = rootView;
    this.back = back;
    this.btnCreateNew = btnCreateNew;
    this.emptyStateContainer = emptyStateContainer;
    this.fabCreateCharacter = fabCreateCharacter;
    this.listChat = listChat;
    this.progressBar = progressBar;
    this.toolBar = toolBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
