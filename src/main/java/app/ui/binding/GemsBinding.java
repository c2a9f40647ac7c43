/*
 * Binds a text view under either a card or a constraint root. inflate builds the item_style layout
 * for parent without attaching it and requires btnTag. bind wraps an existing card view and
 * requires numGems. Both report a missing view by its resource name, and each stamps a kind that
 * getRoot uses to cast the root back.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvitec.virtualcharacter.app.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import views.ViewRootBinding;

public final class GemsBinding implements ViewRootBinding {
  // Selects which root layout type this binding wraps
  public final int kind;

  public final ViewGroup root;

  public final TextView numGems;

  public GemsBinding(ViewGroup root, TextView numGems,int kind) {this.kind = kind;this.root = root;this.numGems = numGems;
  }

  /** The tag button that inflate binds as numGems, under the name the tag lists read. */
  public TextView getButton() {
    return numGems;
  }

  @Override
  public View getRoot() {
    // kind 1 expects a ConstraintLayout root; 0 and every other value expect a MaterialCardView,
    // else the cast throws ClassCastException.
    switch (kind) {
      case 0:
        return (MaterialCardView) root;
      case 1:
        return (ConstraintLayout) root;
      default:
        return (MaterialCardView) root;
    }
  }

  public static GemsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_style, parent, false);
    AppCompatButton btnTag = (AppCompatButton) ViewBindings.findChildViewById(root, R.id.btnTag);
    if (btnTag == null) {
      String missingId = root.getResources().getResourceName(R.id.btnTag);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new GemsBinding((MaterialCardView) root, btnTag,0);
  }

  public static GemsBinding bind(View rootView) {
    // The cast runs before any lookup, so a root that is not a MaterialCardView fails with
    // ClassCastException rather than the missing-view error.
    MaterialCardView root = (MaterialCardView) rootView;
    TextView numGems = (TextView) ViewBindings.findChildViewById(rootView, R.id.numGems);
    if (numGems == null) {
      String missingId = rootView.getResources().getResourceName(R.id.numGems);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new GemsBinding(root,    numGems, 2);

  }}
