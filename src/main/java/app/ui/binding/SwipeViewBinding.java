package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvitec.virtualcharacter.app.presentation.main.foryou.CustomImageSwipe;

import j3.a_2;

/**
 * Holds a root layout and its swipe view. getRoot returns the root as given.
 */
public final class SwipeViewBinding implements a_2 {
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

}
