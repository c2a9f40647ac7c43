/*
 * Wraps a reward action layout whose root can be one of two types, recorded in variant, and
 * exposes the same view fields either way. Each constructor sets variant itself. bind always takes
 * the MaterialCardView path: it finds six children by ID and fails on the first one missing.
 * getRoot uses variant to cast rootView back to its concrete type before returning it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvitec.virtualcharacter.app.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class RewardActionBinding implements ViewBinding {
  // 0: RelativeLayout root, 1: MaterialCardView root
  public final int variant;

  public final ViewGroup rootView;

  /**
   * Typed View because the variant 0 constructor accepts any View here, while variant 1 passes a
   * FrameLayout.
   */
  public final View actionContainer;

  public final ImageView icon;

  /**
   * Typed View because variant 0 supplies an ImageView and variant 1 a CircularProgressIndicator.
   * Callers must check variant before casting it.
   */
  public final View loadingIndicator;

  public final TextView gemReward;

  public final TextView title;

  public final TextView txtAction;

  /**
   * This constructor takes icon and loadingIndicator before gemReward, while the variant 1
   * constructor takes gemReward first. Callers must follow the order of the constructor they use,
   * or same-typed views land in the wrong fields.
   */
  public RewardActionBinding(RelativeLayout rootView, View actionContainer,
      ImageView icon, ImageView loadingIndicator, TextView gemReward, TextView title,
      TextView txtAction) {
    this.variant = 0;
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.icon = icon;
    this.loadingIndicator = loadingIndicator;
    this.gemReward = gemReward;
    this.title = title;
    this.txtAction = txtAction;
  }

  public RewardActionBinding(MaterialCardView rootView, FrameLayout actionContainer,
      TextView gemReward, ImageView icon, CircularProgressIndicator loadingIndicator,
      TextView title, TextView txtAction) {
    this.variant = 1;
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.gemReward = gemReward;
    this.icon = icon;
    this.loadingIndicator = loadingIndicator;
    this.title = title;
    this.txtAction = txtAction;
  }

  @Override
  public final View getRoot() {
    // Each constructor fixes variant together with the matching root type, so for any instance
    // built through them the cast only narrows the static type and cannot fail.
    switch (variant) {
      case 0:
        return (RelativeLayout) rootView;
      default:
        return (MaterialCardView) rootView;
    }
  }

  public static RewardActionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.action;
      FrameLayout action = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.gem_reward;
      TextView gemReward = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gemReward == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loading;
      CircularProgressIndicator loading = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_action;
      TextView txtAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAction == null) {
        break missingId;
      }

      // Because the root is cast to MaterialCardView, bind only ever produces variant 1 bindings.
      // A RelativeLayout root throws ClassCastException here.
      return new RewardActionBinding((MaterialCardView) rootView, action, gemReward, icon,
          loading, title, txtAction);
    }
    // id still names the lookup that failed, e.g. R.id.loading when the progress indicator is
    // missing, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
