/*
 * Holds the views of the chat list screen as public final fields. The constructor sets each field
 * once, so a caller that has found every view passes them all in, in the order of its parameters.
 * Afterwards the views are read back by name. getRoot exposes the outer LinearLayout as the root
 * of the binding.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding.GemsBinding;
import app.ui.binding.ShimmerContainerBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

/** Views of chat_fragment.xml (the chat list), which ChatFragment looks up by hand. */
public final class ChatFragmentBinding implements LayoutBinding {
  public final LinearLayout rootView;

  public final LinearLayoutCompat btnSearch;

  public final AppCompatButton btnSuggest;

  public final FrameLayout containerNativeMedium;

  public final ConstraintLayout emptyStateContainer;

  public final FrameLayout frGems;

  public final FrameLayout frShimmer;

  public final MaterialCardView joinDiscord;

  /**
   * layoutShimmer and subViewGems are bindings of included layouts rather than views, so their own
   * child views are reached through those bindings.
   */
  public final ShimmerContainerBinding layoutShimmer;

  public final RecyclerView listChat;

  public final ShimmerFrameLayout shimmerContainerNativeMedium;

  public final GemsBinding subViewGems;

  public final RelativeLayout toolBar;

  /**
   * The thirteen parameters follow the order of the fields. Several share a type, such as the
   * three FrameLayouts, so passing two of them in swapped positions still compiles and silently
   * binds the wrong view.
   */
  public ChatFragmentBinding(LinearLayout rootView, LinearLayoutCompat btnSearch,
      AppCompatButton btnSuggest, FrameLayout containerNativeMedium,
      ConstraintLayout emptyStateContainer, FrameLayout frGems, FrameLayout frShimmer,
      MaterialCardView joinDiscord, ShimmerContainerBinding layoutShimmer, RecyclerView listChat,
      ShimmerFrameLayout shimmerContainerNativeMedium, GemsBinding subViewGems,
      RelativeLayout toolBar) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.btnSuggest = btnSuggest;
    this.containerNativeMedium = containerNativeMedium;
    this.emptyStateContainer = emptyStateContainer;
    this.frGems = frGems;
    this.frShimmer = frShimmer;
    this.joinDiscord = joinDiscord;
    this.layoutShimmer = layoutShimmer;
    this.listChat = listChat;
    this.shimmerContainerNativeMedium = shimmerContainerNativeMedium;
    this.subViewGems = subViewGems;
    this.toolBar = toolBar;
  }

  /**
   * getRoot returns rootView typed as a plain View, as the LayoutBinding contract requires;
   * because the field is public, callers can also read the LinearLayout directly.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
