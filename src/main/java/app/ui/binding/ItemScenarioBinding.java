/*
 * Holds a scenario row's card root and its cost, description, status frame, selected check and
 * title views as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/** Views of item_scenario.xml (a scenario row), as MixedListAdapter looks them up. */
public final class ItemScenarioBinding implements ViewBinding {
  public final MaterialCardView root;
  public final TextView costContainer;
  public final TextView description;
  public final FrameLayout frStatus;
  public final ImageView selectedCheck;
  public final TextView title;

  /**
   * Unlike the item bindings rooted in a ConstraintLayout, the root here is the MaterialCardView
   * itself, and getRoot returns it typed as one.
   */
  public ItemScenarioBinding(MaterialCardView root, TextView costContainer, TextView description,
      FrameLayout frStatus, ImageView selectedCheck, TextView title) {
    this.root = root;
    this.costContainer = costContainer;
    this.description = description;
    this.frStatus = frStatus;
    this.selectedCheck = selectedCheck;
    this.title = title;
  }

  @Override
  public MaterialCardView getRoot() {
    return root;
  }
}
