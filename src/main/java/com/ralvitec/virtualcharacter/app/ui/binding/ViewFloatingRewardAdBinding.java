/*
 * Holds the floating reward ad's root ConstraintLayout and its close button, both given to the
 * constructor; getRoot returns that root.
 */
package com.ralvitec.virtualcharacter.app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of view_floating_reward_ad.xml. */
public final class ViewFloatingRewardAdBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView close;

  public ViewFloatingRewardAdBinding(ConstraintLayout rootView, ImageView close) {
    this.rootView = rootView;
    this.close = close;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
