/*
 * Holds the For You screen's views in public final fields: the card stack, the gems frame, the
 * shimmer loading view, the toolbar and its title, plus the gems sub-layout as its own binding.
 * The constructor only stores what its caller found, and nothing here searches the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ralvitec.virtualcharacter.app.presentation.cardstackview.CardStackView;

import androidx.viewbinding.ViewBinding;

/** Views of foryou_fragment.xml, as ForYouFragment.inflateBinding finds them. */
public final class ForYouBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardStackView cardStackView;

  public final FrameLayout frGems;

  public final ShimmerFrameLayout loading;

  public final GemsBinding subViewGems;

  public final TextView titleToolBar;

  public final RelativeLayout toolBar;

  public ForYouBinding(ConstraintLayout rootView, CardStackView cardStackView, FrameLayout frGems,
      ShimmerFrameLayout loading, GemsBinding subViewGems, TextView titleToolBar,
      RelativeLayout toolBar) {
    this.rootView = rootView;
    this.cardStackView = cardStackView;
    this.frGems = frGems;
    this.loading = loading;
    this.subViewGems = subViewGems;
    this.titleToolBar = titleToolBar;
    this.toolBar = toolBar;
  }

  /**
   * Returns the ConstraintLayout root typed as such, so callers need no cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
