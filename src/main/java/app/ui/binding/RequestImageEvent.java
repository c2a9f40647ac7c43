/*
 * Holds the language screen's back icon, list and save button in final fields set once by the
 * constructor, with the root kept private behind getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of fragment_language.xml. */
public final class RequestImageEvent implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView back;

  public final RecyclerView rcv;

  public final AppCompatButton save;

  public RequestImageEvent(
      ConstraintLayout rootView, ImageView back, RecyclerView rcv, AppCompatButton save) {
    this.rootView = rootView;
    this.back = back;
    this.rcv = rcv;
    this.save = save;
  }

  /**
   * Returns the root typed as ConstraintLayout, narrowing the plain View that the ViewBinding
   * interface declares.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
