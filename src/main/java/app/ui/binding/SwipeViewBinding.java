/*
 * Binding for a swipe card item. bind finds the required swipe view under a ConstraintLayout root,
 * or throws a NullPointerException naming its resource id if it is missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.ralvitec.virtualcharacter.app.R;

import com.ralvitec.virtualcharacter.app.presentation.main.foryou.CustomImageSwipe;

import androidx.viewbinding.ViewBinding;

public final class SwipeViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final CustomImageSwipe swipeView;

  public SwipeViewBinding(ConstraintLayout rootView,
      CustomImageSwipe swipeView) {
    this.rootView = rootView;
    this.swipeView = swipeView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** Binds item_character_card_swipe.xml: its swipeView is required. */
  public static SwipeViewBinding bind(View rootView) {
    // The cast requires the child to be a CustomImageSwipe; any other type throws
    // ClassCastException rather than the missing-view error.
    CustomImageSwipe swipeView = (CustomImageSwipe) ViewBindings.findChildViewById(rootView, R.id.swipeView);
    if (swipeView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.swipeView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout for this cast to succeed.
    return new SwipeViewBinding((ConstraintLayout) rootView, swipeView);
  }

}
