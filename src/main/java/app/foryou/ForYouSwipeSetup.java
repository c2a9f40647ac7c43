/*
 * Two no-argument actions for ForYouFragment's card stack, chosen by classId. A classId of 0
 * builds and returns a CardStackLayoutManager configured with its stacking, scaling,
 * swipe-direction and rotation settings. Any other value puts a leftward swipe animation on the
 * fragment's layout manager and scrolls the card stack one position past the top card.
 */
package app.foryou;

import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvitec.virtualcharacter.app.presentation.cardstackview.CardStackLayoutManager;
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouFragment;
import com.google.android.gms.common.api.internal.o0_2;

import app.cardstack.CardStackSettings;
import app.swipe.CardSwipeDirection;
import app.ui.binding.ForYouBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ForYouSwipeSetup implements Function0 {
   public final int classId;
   public final ForYouFragment fragment;

   public ForYouSwipeSetup(ForYouFragment fragment, int classId) {
      this.classId = classId;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      switch (this.classId) {
         case 0: {
            // Builds the layout manager for the character card stack.
            CardStackLayoutManager manager = new CardStackLayoutManager(this.fragment.requireContext());
            CardStackSettings settings = manager.settings;
            // All settings are written on the manager's own settings object before it is returned,
            // so callers receive it fully configured.
            settings.stackFrom = 2;
            settings.visibleCount = 4;
            settings.translationInterval = 12.0F;
            settings.scaleInterval = 0.9F;
            settings.swipeableMethod = 1;
            settings.directions = CardSwipeDirection.SWIPE_DIRECTIONS;
            settings.swipeThreshold = 0.3F;
            settings.canScrollHorizontal = true;
            settings.canScrollVertical = true;
            settings.maxDegree = 20.0F;
            return manager;
         }
         default: {
            // Swipes the top card to the left.
            CardSwipeDirection direction = CardSwipeDirection.Left;
            new AccelerateInterpolator();
            AccelerateInterpolator interpolator = new AccelerateInterpolator();
            // The setting is built from the Left direction, 200 and the interpolator created on
            // the line above.
            o0_2 animationSetting = new o0_2(direction, 200, interpolator);
            ForYouFragment fragment = this.fragment;
            ((CardStackLayoutManager) fragment.getCardStackLayoutManager().getValue()).settings.swipeAnimationSetting = animationSetting;
            RecyclerView recyclerView = ((ForYouBinding) fragment.getBinding()).cardStackView;
            // The scroll runs only when the view's layout manager is a CardStackLayoutManager;
            // otherwise the call only sets the animation and returns Unit.
            if (recyclerView.getLayoutManager() instanceof CardStackLayoutManager) {
               // The target is topPosition + 1: with top card 4, the stack scrolls to 5, moving
               // card 4 off the top.
               recyclerView.smoothScrollToPosition(((CardStackLayoutManager) recyclerView.getLayoutManager()).state.topPosition + 1);
            }
            return Unit.INSTANCE;
         }
      }
   }
}
